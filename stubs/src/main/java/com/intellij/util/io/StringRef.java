// Stand-in for the host's reference to a string kept in stubs.
package com.intellij.util.io;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringRef {
  private final String myString;

  private StringRef(@NotNull String string) {
    myString = string;
  }

  /**
   * Null for a null string.
   */
  public static @Nullable StringRef fromString(@Nullable String string) {
    return string == null ? null : new StringRef(string);
  }

  public static @Nullable String toString(@Nullable StringRef ref) {
    return ref == null ? null : ref.myString;
  }

  @Override
  public String toString() {
    return myString;
  }
}
