// Stand-in for the host's tree node: a token or a composite over a range of the parsed text, with
// the PSI element made for it. An error node carries its message.
package com.intellij.lang;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ASTNode {
  private final IElementType myType;
  private final CharSequence myFileText;
  private final int myStart;
  private final int myEnd;
  private final String myErrorMessage;
  private final List<ASTNode> myChildren = new ArrayList<>();
  private ASTNode myParent;
  private PsiElement myPsi;

  public ASTNode(@NotNull IElementType type, @NotNull CharSequence fileText, int start, int end, @Nullable String errorMessage) {
    myType = type;
    myFileText = fileText;
    myStart = start;
    myEnd = end;
    myErrorMessage = errorMessage;
  }

  public void addChild(@NotNull ASTNode child) {
    child.myParent = this;
    myChildren.add(child);
  }

  public @NotNull IElementType getElementType() {
    return myType;
  }

  public @NotNull String getText() {
    return myFileText.subSequence(myStart, myEnd).toString();
  }

  public int getStartOffset() {
    return myStart;
  }

  public @Nullable ASTNode getTreeParent() {
    return myParent;
  }

  public @NotNull List<ASTNode> getChildren() {
    return Collections.unmodifiableList(myChildren);
  }

  public @Nullable ASTNode findChildByType(@Nullable IElementType type) {
    for (ASTNode child : myChildren) {
      if (child.myType == type) return child;
    }
    return null;
  }

  /**
   * The message of an error node, null for any other.
   */
  public @Nullable String getErrorMessage() {
    return myErrorMessage;
  }

  /**
   * Null until setPsi is called, unlike the host's node, which makes its own PSI element.
   */
  public @Nullable PsiElement getPsi() {
    return myPsi;
  }

  public void setPsi(@NotNull PsiElement psi) {
    myPsi = psi;
  }

  @Override
  public String toString() {
    return myType + "(" + myStart + "," + myEnd + ")";
  }
}
