// Stand-in for the host's PSI element: the element a tree node stands for.
package com.intellij.psi;

import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.Nullable;

public interface PsiElement {
  /**
   * The node, or null for an element made from a stub.
   */
  @Nullable ASTNode getNode();
}
