// Stand-in for the host's serializer of named element stubs: the name is all it writes, and a
// stub indexes nothing unless its serializer says so.
package com.intellij.sql.psi.stubs.serializers;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubOutputStream;
import com.intellij.psi.stubs.StubSerializer;
import com.intellij.sql.psi.SqlElementType;
import com.intellij.sql.psi.stubs.elementStubs.SqlNamedElementStub;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public abstract class SqlNamedStubSerializer<S extends SqlNamedElementStub<P>, P> implements StubSerializer<S> {
  protected final SqlElementType elementType;

  protected SqlNamedStubSerializer(@NotNull SqlElementType elementType) {
    this.elementType = elementType;
  }

  @Override
  public void serialize(@NotNull S stub, @NotNull StubOutputStream dataStream) throws IOException {
    dataStream.writeName(stub.getName());
  }

  @Override
  public void indexStub(@NotNull S stub, @NotNull IndexSink sink) {
  }
}
