/*
 * Declares a Redis database as a schema element whose keys are read and added through a naming
 * family.
 */
package com.intellij.database.dialects.redis.model;

import com.intellij.database.model.basic.BasicModSchema;
import com.intellij.database.model.families.ModNamingFamily;

import org.jetbrains.annotations.NotNull;

/**
 * A numbered Redis database, holding keys.
 */
public interface RedisSchema extends BasicModSchema {
  @NotNull ModNamingFamily<? extends RedisKey> getKeys();
}
