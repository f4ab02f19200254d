// Stand-in for the host's base of stubs: a stub joins its parent's children when it is made.
package com.intellij.psi.stubs;

import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StubBase<T> implements StubElement<T> {
  private final StubElement<?> myParent;
  private final IElementType myElementType;
  private final List<StubElement<?>> myChildren = new ArrayList<>();

  public StubBase(@Nullable StubElement<?> parent, @NotNull IElementType elementType) {
    myParent = parent;
    myElementType = elementType;
    if (parent instanceof StubBase<?> base) base.myChildren.add(this);
  }

  @Override
  public @Nullable StubElement<?> getParentStub() {
    return myParent;
  }

  @Override
  public @NotNull IElementType getElementType() {
    return myElementType;
  }

  @Override
  public @NotNull List<StubElement<?>> getChildrenStubs() {
    return Collections.unmodifiableList(myChildren);
  }
}
