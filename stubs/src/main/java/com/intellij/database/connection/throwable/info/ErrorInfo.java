// Stand-in for the host's error info: the message shown for a failed query and the fixes offered.
package com.intellij.database.connection.throwable.info;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ErrorInfo {
  @NotNull String getMessage();

  @NotNull List<Fix> getFixes();

  /**
   * A fix the user can apply; its name says what it does.
   */
  interface Fix {
    @NotNull String getName();

    void apply();
  }
}
