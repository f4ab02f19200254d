// Stand-in for the host's grid helpers: the text of an error.
package com.intellij.database.datagrid;

import org.jetbrains.annotations.NotNull;

public final class GridUtilCore {
  private GridUtilCore() {
  }

  /**
   * The throwable's message, or its class name when it has none; never null.
   */
  public static @NotNull String getMessage(@NotNull Throwable t) {
    String message = t.getMessage();
    return message != null ? message : t.getClass().getName();
  }
}
