// Stand-in for the host's function helpers.
package com.intellij.util;

import java.util.function.Function;

public final class Functions {
  private Functions() {
  }

  /**
   * The identity, typed as the caller needs it.
   */
  @SuppressWarnings("unchecked")
  public static <A, B> Function<A, B> id() {
    return a -> (B)a;
  }
}
