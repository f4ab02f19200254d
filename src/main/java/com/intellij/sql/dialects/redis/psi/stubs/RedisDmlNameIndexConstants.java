package com.intellij.sql.dialects.redis.psi.stubs;

import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.sql.dialects.redis.psi.RedisUpsertStatement;

/**
 * The stub indexes of the Redis DML statements: KEY holds each upsert statement under the name of
 * the key it declares.
 */
public final class RedisDmlNameIndexConstants {
  public static final StubIndexKey<String, RedisUpsertStatement> KEY = StubIndexKey.createIndexKey("redis.dml.key");

  /**
   * Holds constants only; the private constructor keeps the class from being instantiated.
   */
  private RedisDmlNameIndexConstants() {
  }
}
