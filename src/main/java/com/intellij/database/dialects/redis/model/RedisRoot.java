package com.intellij.database.dialects.redis.model;

import com.intellij.database.model.basic.BasicModDatabase;
import com.intellij.database.model.basic.BasicModRoot;
import com.intellij.database.model.families.ModNamingFamily;

import org.jetbrains.annotations.NotNull;

/**
 * The root of a Redis model, which is also its database.
 */
public interface RedisRoot extends BasicModRoot, BasicModDatabase {
  /**
   * The numbered databases, held as schemas directly under the root, since the root is itself the
   * database.
   */
  @NotNull ModNamingFamily<? extends RedisSchema> getSchemas();
}
