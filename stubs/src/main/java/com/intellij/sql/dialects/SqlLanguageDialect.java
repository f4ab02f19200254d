// Stand-in for the host's SQL dialect: the language a dialect's files are parsed in, by its id.
package com.intellij.sql.dialects;

import org.jetbrains.annotations.NotNull;

public abstract class SqlLanguageDialect {
  private final String myId;

  protected SqlLanguageDialect(@NotNull String id) {
    myId = id;
  }

  public @NotNull String getID() {
    return myId;
  }
}
