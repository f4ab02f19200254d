/*
 * Connects the Redis rules to the shared SqlParser base. Root types go to
 * RedisGeneratedParser.parse_root_, each statement goes to RedisGeneratedParser.statement, and the
 * extends sets come from the same class.
 */
package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.dialects.base.SqlParser;

public final class RedisParser extends SqlParser {
  public RedisParser() {
    super(RedisDialect.INSTANCE);
  }

  @Override
  protected boolean parseExtraRoots(IElementType root, PsiBuilder builder, int level) {
    return RedisGeneratedParser.parse_root_(root, builder, level);
  }

  @Override
  protected TokenSet[] getExtendsTokenSets() {
    return RedisGeneratedParser.EXTENDS_SETS_;
  }

  @Override
  public boolean parseQueryExpression(PsiBuilder builder, int level) {
    // This hook and the others here that return false (data types, value, evaluable and
    // foreign-key expressions) never match, so no query or expression is parsed through them.
    return false;
  }

  @Override
  public boolean parseSqlStatement(PsiBuilder builder, int level) {
    return RedisGeneratedParser.statement(builder, level);
  }

  @Override
  protected boolean parseDataType(PsiBuilder builder, int level, boolean ext) {
    return false;
  }

  @Override
  public boolean parseValueExpression(PsiBuilder builder, int level, boolean optional, boolean allowBoolean) {
    return false;
  }

  @Override
  public boolean parseEvaluableExpression(PsiBuilder builder, int level) {
    return false;
  }

  @Override
  public boolean parseForeignKeyRefList(PsiBuilder builder, int level) {
    return false;
  }
}
