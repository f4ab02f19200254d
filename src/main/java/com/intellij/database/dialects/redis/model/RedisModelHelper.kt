package com.intellij.database.dialects.redis.model

import com.intellij.database.dialects.redis.model.properties.RedisKeyType
import com.intellij.database.model.ModelHelper
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.meta.BasicMetaModel

/**
 * A singleton, so every caller shares the same variant object for each key type.
 */
object RedisModelHelper : ModelHelper() {
  // One variant of the REDIS_KEY kind for each key type, made once.
  private val keyVariants = RedisKeyType.entries.associateWith { ObjectKindVariant(ObjectKind.REDIS_KEY, it.name) }

  /**
   * The meta model through which the host makes a Redis model; RedisImplModel itself is
   * package-private.
   */
  val metaModel: BasicMetaModel<RedisModel>
    get() = RedisImplModel.META

  /**
   * Every RedisKeyType entry is mapped when the object starts, so getValue never throws here for a
   * non-null type.
   */
  fun getKeyVariant(keyType: RedisKeyType): ObjectKindVariant = keyVariants.getValue(keyType)
}
