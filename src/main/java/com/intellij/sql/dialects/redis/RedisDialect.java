package com.intellij.sql.dialects.redis;

import com.intellij.sql.dialects.SqlLanguageDialect;

/**
 * The Redis dialect: the language of Redis scripts.
 */
public final class RedisDialect extends SqlLanguageDialect {
  public static final RedisDialect INSTANCE = new RedisDialect();

  /**
   * The only instance is INSTANCE, registered under the name "Redis".
   */
  private RedisDialect() {
    super("Redis");
  }
}
