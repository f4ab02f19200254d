package com.intellij.sql.dialects.redis;

import com.intellij.database.model.ObjectKind;
import com.intellij.sql.dialects.redis.psi.stubs.RedisUpsertStatementElementType;
import com.intellij.sql.psi.SqlReferenceElementType;

/**
 * The Redis element types beside the grammar's own: the reference type of every key, and the
 * stub element type of the upsert statement, bound to that reference type.
 */
public interface RedisElementTypes {
  interface Extra {
    /**
     * Key references resolve to ObjectKind.REDIS_KEY.
     */
    SqlReferenceElementType REDIS_KEY_REFERENCE = new SqlReferenceElementType("REDIS_KEY_REFERENCE", ObjectKind.REDIS_KEY);
  }

  interface Stubs {
    /**
     * Reading Extra.REDIS_KEY_REFERENCE loads Extra first, so the upsert type is never bound to a
     * null reference type.
     */
    RedisUpsertStatementElementType REDIS_UPSERT_STATEMENT =
      RedisUpsertStatementElementType.factory(Extra.REDIS_KEY_REFERENCE).fun("REDIS_UPSERT_STATEMENT");
  }
}
