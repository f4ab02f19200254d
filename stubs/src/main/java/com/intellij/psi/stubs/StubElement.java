// Stand-in for the host's stub: what a file keeps of an element without its tree, in a tree of
// its own under the file's stub.
package com.intellij.psi.stubs;

import com.intellij.psi.tree.IElementType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StubElement<T> {
  @Nullable StubElement<?> getParentStub();

  @NotNull IElementType getElementType();

  @NotNull List<StubElement<?>> getChildrenStubs();
}
