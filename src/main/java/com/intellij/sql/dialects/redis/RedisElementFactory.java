package com.intellij.sql.dialects.redis;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.sql.dialects.base.SqlElementFactory;
import com.intellij.sql.dialects.redis.psi.RedisUpsertStatement;

import org.jetbrains.annotations.NotNull;

/**
 * Makes the Redis upsert statement's own PSI; every other node is left to the SQL factory.
 */
public final class RedisElementFactory extends SqlElementFactory {
  @Override
  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    // Element types are singletons, so identity is enough. Every other node, including other Redis
    // statements, goes to the SQL factory.
    if (node.getElementType() == RedisTypes.REDIS_UPSERT_STATEMENT) return new RedisUpsertStatement(node);
    return super.createElement(node);
  }
}
