// Stand-in for the host's stub factory: the stub of a PSI element, under its parent's stub.
package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface StubElementFactory<S extends StubElement<?>, P> {
  @NotNull S createStub(@NotNull P psi, StubElement<? extends PsiElement> parentStub);
}
