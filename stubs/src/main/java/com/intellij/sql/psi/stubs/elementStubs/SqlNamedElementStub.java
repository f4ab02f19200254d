// Stand-in for the host's stub of a named element: its element type and name, under its parent.
package com.intellij.sql.psi.stubs.elementStubs;

import com.intellij.psi.stubs.StubBase;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.io.StringRef;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SqlNamedElementStub<T> extends StubBase<T> {
  private final StringRef myName;

  public SqlNamedElementStub(@Nullable StubElement<?> parent, @NotNull IElementType elementType, @Nullable StringRef name) {
    super(parent, elementType);
    myName = name;
  }

  public @Nullable String getName() {
    return StringRef.toString(myName);
  }
}
