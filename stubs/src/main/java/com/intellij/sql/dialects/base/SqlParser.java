// Stand-in for the host's parser of SQL dialects: it parses a root through the dialect's extra
// roots, with the dialect's extends sets, and leaves the rest of the grammar to the dialect.
package com.intellij.sql.dialects.base;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.dialects.SqlLanguageDialect;

import org.jetbrains.annotations.NotNull;

public abstract class SqlParser implements PsiParser {
  private final SqlLanguageDialect myDialect;

  protected SqlParser(@NotNull SqlLanguageDialect dialect) {
    myDialect = dialect;
  }

  /**
   * The whole input under the root: what the root's rule leaves is eaten as an error.
   */
  @Override
  public @NotNull ASTNode parse(@NotNull IElementType root, @NotNull PsiBuilder builder) {
    builder = GeneratedParserUtilBase.adapt_builder_(root, builder, this, getExtendsTokenSets());
    PsiBuilder.Marker marker = GeneratedParserUtilBase.enter_section_(builder, 0, GeneratedParserUtilBase._COLLAPSE_, null);
    boolean result = parseExtraRoots(root, builder, 0);
    GeneratedParserUtilBase.exit_section_(builder, 0, marker, root, result, true, GeneratedParserUtilBase.TRUE_CONDITION);
    return builder.getTreeBuilt();
  }

  protected abstract boolean parseExtraRoots(IElementType root, PsiBuilder builder, int level);

  protected abstract TokenSet[] getExtendsTokenSets();

  public abstract boolean parseQueryExpression(PsiBuilder builder, int level);

  public abstract boolean parseSqlStatement(PsiBuilder builder, int level);

  protected abstract boolean parseDataType(PsiBuilder builder, int level, boolean ext);

  public abstract boolean parseValueExpression(PsiBuilder builder, int level, boolean optional, boolean allowBoolean);

  public abstract boolean parseEvaluableExpression(PsiBuilder builder, int level);

  public abstract boolean parseForeignKeyRefList(PsiBuilder builder, int level);
}
