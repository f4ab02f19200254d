/*
 * Supplies the Redis lexer, parser, element factory and file node type to the SQL
 * parser-definition base. Each call creates a new object, except getFileNodeType, which returns
 * the shared REDIS_SQL_FILE.
 */
package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.sql.dialects.base.SqlElementFactory;
import com.intellij.sql.dialects.base.SqlParserDefinitionBase;
import com.intellij.sql.psi.stubs.elementTypes.SqlFileElementType;

import org.jetbrains.annotations.NotNull;

public final class RedisParserDefinition extends SqlParserDefinitionBase {
  /**
   * A single file element type, built once with RedisDialect.INSTANCE and returned by every
   * getFileNodeType call.
   */
  public static final SqlFileElementType REDIS_SQL_FILE = new SqlFileElementType("REDIS_SQL_FILE", RedisDialect.INSTANCE);

  @Override
  protected SqlElementFactory createElementFactory() {
    return new RedisElementFactory();
  }

  @NotNull
  @Override
  public Lexer createLexer(Project project) {
    return new RedisLexer();
  }

  @NotNull
  @Override
  public PsiParser createParser(Project project) {
    return new RedisParser();
  }

  @NotNull
  @Override
  public IFileElementType getFileNodeType() {
    return REDIS_SQL_FILE;
  }
}
