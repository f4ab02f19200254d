// Stand-in for the host's string helpers.
package com.intellij.openapi.util.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringUtil {
  private StringUtil() {
  }

  public static @NotNull String notNullize(@Nullable String s) {
    return s == null ? "" : s;
  }
}
