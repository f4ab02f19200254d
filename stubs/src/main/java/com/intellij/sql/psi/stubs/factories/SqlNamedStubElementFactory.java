// Stand-in for the host's factory of named element stubs, made for one element type.
package com.intellij.sql.psi.stubs.factories;

import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubElementFactory;
import com.intellij.sql.psi.stubs.elementTypes.SqlNamedStubElementType;

import org.jetbrains.annotations.NotNull;

public abstract class SqlNamedStubElementFactory<S extends StubElement<?>, P> implements StubElementFactory<S, P> {
  protected final SqlNamedStubElementType elementType;

  protected SqlNamedStubElementFactory(@NotNull SqlNamedStubElementType elementType) {
    this.elementType = elementType;
  }
}
