// Stand-in for the host's reference in a SQL tree: the node of a reference type around a name.
package com.intellij.sql.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

import org.jetbrains.annotations.NotNull;

public class SqlReferenceExpression extends ASTWrapperPsiElement implements SqlElement {
  public SqlReferenceExpression(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * The name referred to, without its quotes when quoted.
   */
  public @NotNull String getName() {
    String text = getNode().getText();
    return isQuoted() ? text.substring(1, text.length() - 1) : text;
  }

  public boolean isQuoted() {
    return getNode().findChildByType(SqlTokens.SQL_IDENT_DELIMITED) != null;
  }

  public @NotNull SqlReferenceElementType getReferenceElementType() {
    return (SqlReferenceElementType)getNode().getElementType();
  }
}
