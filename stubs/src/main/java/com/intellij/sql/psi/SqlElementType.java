// Stand-in for the host's node type of SQL trees.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

public class SqlElementType extends IElementType {
  public SqlElementType(@NotNull String debugName) {
    super(debugName);
  }
}
