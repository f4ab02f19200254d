// Stand-in for the host's parser definition of SQL dialects: the dialect's lexer, parser, file
// node type and element factory, and the host's use of them, a text parsed under a root type with
// a PSI element made by the factory for every node.
package com.intellij.sql.dialects.base;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;

import org.jetbrains.annotations.NotNull;

public abstract class SqlParserDefinitionBase {
  private SqlElementFactory myElementFactory;

  protected abstract SqlElementFactory createElementFactory();

  public abstract @NotNull Lexer createLexer(Project project);

  public abstract @NotNull PsiParser createParser(Project project);

  public abstract @NotNull IFileElementType getFileNodeType();

  public @NotNull ASTNode parse(@NotNull Project project, @NotNull IElementType root, @NotNull CharSequence text) {
    ASTNode tree = createParser(project).parse(root, new PsiBuilder(createLexer(project), text));
    createElements(tree);
    return tree;
  }

  private void createElements(@NotNull ASTNode node) {
    if (myElementFactory == null) myElementFactory = createElementFactory();
    node.setPsi(myElementFactory.createElement(node));
    for (ASTNode child : node.getChildren()) createElements(child);
  }
}
