// Stand-in for the host's stub serializer: writes a stub, reads it back under its parent, and
// records its index entries.
package com.intellij.psi.stubs;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface StubSerializer<T extends StubElement<?>> {
  void serialize(@NotNull T stub, @NotNull StubOutputStream dataStream) throws IOException;

  @NotNull T deserialize(@NotNull StubInputStream dataStream, StubElement<?> parentStub) throws IOException;

  void indexStub(@NotNull T stub, @NotNull IndexSink sink);
}
