package com.intellij.database.dialects.redis.model;

import com.intellij.database.dialects.redis.model.properties.RedisKeyType;
import com.intellij.database.model.basic.BasicModNamedElement;

import org.jetbrains.annotations.Nullable;

/**
 * A Redis key, with the type of the value it holds; null while the type is not known.
 */
public interface RedisKey extends BasicModNamedElement {
  /**
   * Null while the key's type is unknown; setType(null) returns the key to that state.
   */
  @Nullable RedisKeyType getType();

  void setType(@Nullable RedisKeyType type);
}
