// Stand-in for the host's PSI element that is made either from a parsed node or from a stub.
// One made from a stub has no tree to search.
package com.intellij.sql.psi.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SqlStubbedElement<Stub> implements PsiElement, SqlElement {
  private final ASTNode myNode;
  private final Stub myStub;
  private final IElementType myType;

  public SqlStubbedElement(@NotNull Stub stub, @NotNull IElementType nodeType) {
    myNode = null;
    myStub = stub;
    myType = nodeType;
  }

  public SqlStubbedElement(@NotNull ASTNode node) {
    myNode = node;
    myStub = null;
    myType = node.getElementType();
  }

  @Override
  public @Nullable ASTNode getNode() {
    return myNode;
  }

  public @NotNull IElementType getIElementType() {
    return myType;
  }

  /**
   * The element of the first child node of the type.
   */
  protected @Nullable PsiElement findChildByType(@Nullable IElementType type) {
    ASTNode child = myNode == null ? null : myNode.findChildByType(type);
    return child == null ? null : child.getPsi();
  }

  /**
   * The stub this element was made from; none for an element of a parsed file.
   */
  public @Nullable Stub getGreenStub() {
    return myStub;
  }
}
