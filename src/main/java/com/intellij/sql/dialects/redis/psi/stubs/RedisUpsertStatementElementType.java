/*
 * Stub element type for Redis upsert statements. It records which reference element type marks the
 * key child that RedisUpsertStatement.getKey looks up. The target type may be null and is passed
 * unchanged to the named stub element type base.
 */
package com.intellij.sql.dialects.redis.psi.stubs;

import com.intellij.sql.dialects.redis.psi.RedisUpsertStatement;
import com.intellij.sql.psi.SqlReferenceElementType;
import com.intellij.sql.psi.stubs.elementStubs.SqlNamedElementStub;
import com.intellij.sql.psi.stubs.elementTypes.SqlNamedStubElementType;
import com.intellij.util.NotNullFunction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RedisUpsertStatementElementType extends SqlNamedStubElementType<SqlNamedElementStub<RedisUpsertStatement>, RedisUpsertStatement> {
  public static NotNullFunction<String, RedisUpsertStatementElementType> factory(@Nullable SqlReferenceElementType targetReferenceType) {
    // Each call of the returned function builds a new instance for the given debug name, all
    // sharing the same target type.
    return debugName -> new RedisUpsertStatementElementType(debugName, targetReferenceType);
  }

  public RedisUpsertStatementElementType(@NotNull String debugName, @Nullable SqlReferenceElementType targetReferenceType) {
    super(debugName, targetReferenceType);
  }
}
