// Stand-in for the host's node type of a SQL file of a dialect.
package com.intellij.sql.psi.stubs.elementTypes;

import com.intellij.psi.tree.IFileElementType;
import com.intellij.sql.dialects.SqlLanguageDialect;

import org.jetbrains.annotations.NotNull;

public class SqlFileElementType extends IFileElementType {
  private final SqlLanguageDialect myDialect;

  public SqlFileElementType(@NotNull String debugName, @NotNull SqlLanguageDialect dialect) {
    super(debugName);
    myDialect = dialect;
  }

  public @NotNull SqlLanguageDialect getDialect() {
    return myDialect;
  }
}
