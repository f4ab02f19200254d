/*
 * Builds the stub for a Redis upsert statement from its PSI, storing only the key's name under the
 * element type given to the constructor.
 */
package com.intellij.sql.dialects.redis.psi.stubs;

import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.StubElement;
import com.intellij.sql.dialects.redis.psi.RedisUpsertStatement;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.stubs.elementStubs.SqlNamedElementStub;
import com.intellij.sql.psi.stubs.elementTypes.SqlNamedStubElementType;
import com.intellij.sql.psi.stubs.factories.SqlNamedStubElementFactory;
import com.intellij.util.io.StringRef;

import org.jetbrains.annotations.NotNull;

public class RedisUpsertStatementStubElementFactory extends SqlNamedStubElementFactory<SqlNamedElementStub<RedisUpsertStatement>, RedisUpsertStatement> {
  public RedisUpsertStatementStubElementFactory(@NotNull SqlNamedStubElementType elementType) {
    super(elementType);
  }

  @NotNull
  @Override
  public SqlNamedElementStub<RedisUpsertStatement> createStub(@NotNull RedisUpsertStatement psi, StubElement<? extends PsiElement> parentStub) {
    SqlReferenceExpression expression = psi.getKey();
    String name = expression != null ? expression.getName() : null;
    // The name is null when the statement has no key. RedisUpsertStatement.getName then reads it
    // back as an empty string, and RedisUpsertStatementStubSerializer.indexStub records no index
    // entry for it.
    return new SqlNamedElementStub<>(parentStub, elementType, StringRef.fromString(name));
  }
}
