/*
 * Registers Redis stub support with the platform stub registry. The Redis SQL file type gets a
 * file-level serializer. Upsert statements go through a helper that registers both a stub factory
 * and a serializer, each built around the same element type.
 */
package com.intellij.sql.dialects.redis.psi.stubs

import com.intellij.psi.stubs.StubRegistry
import com.intellij.psi.stubs.StubRegistryExtension
import com.intellij.sql.dialects.redis.RedisElementTypes
import com.intellij.sql.dialects.redis.RedisParserDefinition
import com.intellij.sql.psi.stubs.serializers.SqlFileStubSerializer

internal class RedisStubRegistryExtension : StubRegistryExtension {
  override fun register(registry: StubRegistry) {
    registry.registerStubSerializer(RedisParserDefinition.REDIS_SQL_FILE, SqlFileStubSerializer(RedisParserDefinition.REDIS_SQL_FILE))

    registerUpsertStatementStub(registry, RedisElementTypes.Stubs.REDIS_UPSERT_STATEMENT)
  }

  /**
   * Factory and serializer are keyed by the same element type, so stubs built for upsert
   * statements are stored and read back under one registration.
   */
  private fun registerUpsertStatementStub(registry: StubRegistry, elementType: RedisUpsertStatementElementType) {
    registry.registerStubFactory(elementType, RedisUpsertStatementStubElementFactory(elementType))
    registry.registerStubSerializer(elementType, RedisUpsertStatementStubSerializer(elementType))
  }
}
