/*
 * Restores Redis upsert statement stubs from stored data and adds their key names to a name index.
 * Deserializing reads a single name back into a fresh stub under this serializer's element type,
 * with the given parent. Indexing runs per stub and depends only on that stored name.
 */
package com.intellij.sql.dialects.redis.psi.stubs;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.sql.dialects.redis.psi.RedisUpsertStatement;
import com.intellij.sql.psi.SqlElementType;
import com.intellij.sql.psi.stubs.elementStubs.SqlNamedElementStub;
import com.intellij.sql.psi.stubs.serializers.SqlNamedStubSerializer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class RedisUpsertStatementStubSerializer extends SqlNamedStubSerializer<SqlNamedElementStub<RedisUpsertStatement>, RedisUpsertStatement> {
  public RedisUpsertStatementStubSerializer(@NotNull SqlElementType elementType) {
    super(elementType);
  }

  @NotNull
  @Override
  public SqlNamedElementStub<RedisUpsertStatement> deserialize(@NotNull StubInputStream dataStream, StubElement parentStub) throws IOException {
    return new SqlNamedElementStub<>(parentStub, elementType, dataStream.readName());
  }

  @Override
  public void indexStub(@NotNull SqlNamedElementStub<RedisUpsertStatement> stub, @NotNull IndexSink sink) {
    String key = stub.getName();
    // Keyless statements produce no occurrence. Each named stub records its key under
    // RedisDmlNameIndexConstants.KEY, so the statement can be found by the key's name.
    if (key != null) {
      sink.occurrence(RedisDmlNameIndexConstants.KEY, key);
    }
  }
}
