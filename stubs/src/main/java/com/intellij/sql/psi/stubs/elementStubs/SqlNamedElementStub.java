// Stand-in for the host's stub of a named element: its element type and name.
package com.intellij.sql.psi.stubs.elementStubs;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SqlNamedElementStub<T> {
  private final IElementType myElementType;
  private final String myName;

  public SqlNamedElementStub(@NotNull IElementType elementType, @Nullable String name) {
    myElementType = elementType;
    myName = name;
  }

  public @Nullable String getName() {
    return myName;
  }

  public @NotNull IElementType getElementType() {
    return myElementType;
  }
}
