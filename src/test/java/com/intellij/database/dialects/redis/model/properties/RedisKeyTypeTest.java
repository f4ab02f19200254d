/*
 * Checks RedisKeyType's two classifications: the six built-in types are native and not from a
 * module, JSON_DOCUMENT is the reverse, and OTHER gives null for native while still not counting
 * as from a module.
 */
package com.intellij.database.dialects.redis.model.properties;

import org.junit.jupiter.api.Test;

import static com.intellij.database.dialects.redis.model.properties.RedisKeyType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class RedisKeyTypeTest {
  @Test
  void nativeAndModuleFlags() {
    for (RedisKeyType type : new RedisKeyType[]{STRING, LIST, SET, SORTED_SET, HASH_TABLE, STREAM}) {
      assertEquals(Boolean.TRUE, Companion.isNative(type), type.name());
      assertEquals(false, Companion.getFromModule(type), type.name());
    }
    assertEquals(Boolean.FALSE, Companion.isNative(JSON_DOCUMENT));
    assertEquals(true, Companion.getFromModule(JSON_DOCUMENT));
    assertEquals(null, Companion.isNative(OTHER));
    assertEquals(false, Companion.getFromModule(OTHER));
  }
}
