// Stand-in for the host's serializer of a SQL file's stub, which holds nothing but its children.
package com.intellij.sql.psi.stubs.serializers;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubBase;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import com.intellij.psi.stubs.StubSerializer;
import com.intellij.sql.psi.stubs.elementTypes.SqlFileElementType;

import org.jetbrains.annotations.NotNull;

public class SqlFileStubSerializer implements StubSerializer<StubElement<?>> {
  private final SqlFileElementType myFileType;

  public SqlFileStubSerializer(@NotNull SqlFileElementType fileType) {
    myFileType = fileType;
  }

  @Override
  public void serialize(@NotNull StubElement<?> stub, @NotNull StubOutputStream dataStream) {
  }

  @Override
  public @NotNull StubElement<?> deserialize(@NotNull StubInputStream dataStream, StubElement<?> parentStub) {
    return new StubBase<>(parentStub, myFileType);
  }

  @Override
  public void indexStub(@NotNull StubElement<?> stub, @NotNull IndexSink sink) {
  }
}
