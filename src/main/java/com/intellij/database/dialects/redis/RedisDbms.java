/*
 * Holds the single Dbms constant by which the host identifies Redis.
 */
package com.intellij.database.dialects.redis;

import com.intellij.database.Dbms;

public final class RedisDbms {
  public static final Dbms REDIS = Dbms.create("REDIS", "Redis");

  private RedisDbms() {
  }
}
