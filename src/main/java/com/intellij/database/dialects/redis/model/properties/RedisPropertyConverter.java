package com.intellij.database.dialects.redis.model.properties;

import org.jetbrains.annotations.NotNull;

/**
 * Conversions of the Redis property types, beside the host's PropertyConverter.
 */
public final class RedisPropertyConverter {
  /**
   * The key type's values, as a packed nullable enum is decoded against them.
   */
  public static final Class<RedisKeyType> T_REDIS_KEY_TYPE = RedisKeyType.class;

  private RedisPropertyConverter() {
  }

  /**
   * The inverse of PropertyConverter.export for a key type, which writes its name.
   */
  public static @NotNull RedisKeyType importRedisKeyType(@NotNull String text) {
    // valueOf is case-sensitive and throws IllegalArgumentException for text that names no
    // constant, so only exported names come back.
    return RedisKeyType.valueOf(text);
  }
}
