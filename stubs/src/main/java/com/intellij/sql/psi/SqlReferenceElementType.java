// Stand-in for the host's node type of a reference to a database object of a kind.
package com.intellij.sql.psi;

import com.intellij.database.model.ObjectKind;

import org.jetbrains.annotations.NotNull;

public class SqlReferenceElementType extends SqlElementType {
  private final ObjectKind myTargetKind;

  public SqlReferenceElementType(@NotNull String debugName, @NotNull ObjectKind targetKind) {
    super(debugName);
    myTargetKind = targetKind;
  }

  public @NotNull ObjectKind getTargetKind() {
    return myTargetKind;
  }
}
