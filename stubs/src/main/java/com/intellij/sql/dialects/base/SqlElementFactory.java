// Stand-in for the host's factory of SQL PSI elements: a reference expression for a node of a
// reference type, a plain element for any other.
package com.intellij.sql.dialects.base;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.sql.psi.SqlReferenceElementType;
import com.intellij.sql.psi.SqlReferenceExpression;

import org.jetbrains.annotations.NotNull;

public class SqlElementFactory {
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    return node.getElementType() instanceof SqlReferenceElementType ? new SqlReferenceExpression(node) : new ASTWrapperPsiElement(node);
  }
}
