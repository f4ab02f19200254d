package com.intellij.database.dialects.redis.model.properties

enum class RedisKeyType {
  STRING, LIST, SET, SORTED_SET, HASH_TABLE, STREAM, JSON_DOCUMENT, OTHER;

  companion object {
    // null when it is unknown whether the key type is built into Redis
    val RedisKeyType.isNative: Boolean?
      get() {
        return when (this) {
          STRING, LIST, SET, SORTED_SET, HASH_TABLE, STREAM -> true
          JSON_DOCUMENT -> false
          OTHER -> null
        }
      }

    /**
     * True only for JSON_DOCUMENT; OTHER yields false, since its null isNative is not treated as
     * module-provided.
     */
    val RedisKeyType.fromModule: Boolean
      get() = this.isNative == false
  }
}
