// Stand-in for the host's parser that only fills the builder, leaving the tree to its caller.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

public interface LightPsiParser {
  void parseLight(@NotNull IElementType root, @NotNull PsiBuilder builder);
}
