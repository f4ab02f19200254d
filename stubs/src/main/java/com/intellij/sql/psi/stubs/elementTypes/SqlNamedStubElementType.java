// Stand-in for the host's node type of a named element kept in stubs, bound to the reference type
// of the name it declares.
package com.intellij.sql.psi.stubs.elementTypes;

import com.intellij.sql.psi.SqlElementType;
import com.intellij.sql.psi.SqlReferenceElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SqlNamedStubElementType<S, P> extends SqlElementType {
  private final SqlReferenceElementType myTargetReferenceType;

  public SqlNamedStubElementType(@NotNull String debugName, @Nullable SqlReferenceElementType targetReferenceType) {
    super(debugName);
    myTargetReferenceType = targetReferenceType;
  }

  public @Nullable SqlReferenceElementType getTargetReferenceType() {
    return myTargetReferenceType;
  }
}
