// Stand-in for the host's sink of index entries: a stub occurs under a key of an index.
package com.intellij.psi.stubs;

import org.jetbrains.annotations.NotNull;

public interface IndexSink {
  <K> void occurrence(@NotNull StubIndexKey<K, ?> indexKey, @NotNull K value);
}
