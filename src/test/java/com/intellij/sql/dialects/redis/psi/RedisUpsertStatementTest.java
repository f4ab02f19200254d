/*
 * Checks how an upsert statement parsed from Redis text reports its key. The helper parses a
 * script with a bare anonymous project and keeps the upsert nodes in script order. Each test then
 * reads the name, the quoting, the kind, the dbms and the declarations off those statements,
 * including one with no key.
 */
package com.intellij.sql.dialects.redis.psi;

import com.intellij.database.dialects.redis.RedisDbms;
import com.intellij.database.model.ObjectKind;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.sql.dialects.redis.RedisParserDefinition;
import com.intellij.sql.dialects.redis.RedisTypes;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RedisUpsertStatementTest {
  private static List<RedisUpsertStatement> upserts(String text) {
    ASTNode file = new RedisParserDefinition().parse(new Project() {}, RedisParserDefinition.REDIS_SQL_FILE, text);
    List<RedisUpsertStatement> result = new ArrayList<>();
    // Only direct children of the file node are scanned, and nodes of any other element type are
    // skipped, so index 0 is the first upsert line.
    for (ASTNode node : file.getChildren()) {
      if (node.getElementType() == RedisTypes.REDIS_UPSERT_STATEMENT) result.add((RedisUpsertStatement)node.getPsi());
    }
    return result;
  }

  @Test
  void keyOfAnUpsert() {
    RedisUpsertStatement upsert = upserts("HSET user:1 name Ada\n").get(0);
    assertEquals("user:1", upsert.getName());
    assertFalse(upsert.isQuoted());
    assertSame(ObjectKind.REDIS_KEY, upsert.getKind());
    assertSame(RedisDbms.REDIS, upsert.getDbms());
    // An upsert declares only itself, so its declarations hold exactly the statement.
    assertEquals(List.of(upsert), toList(upsert.getPsiDeclarations()));
    assertSame(upsert, upsert.getContextElement());
  }

  @Test
  void quotedKeywordAndMissingKeys() {
    // The three lines are a quoted key, a key spelled like the SET keyword, and a SET with no key;
    // all three still parse as upserts, which is why get(2) exists.
    List<RedisUpsertStatement> upserts = upserts("SET \"user 1\" v\nJSON.SET set $ 1\nSET\n");
    assertEquals("user 1", upserts.get(0).getName());
    assertTrue(upserts.get(0).isQuoted());
    // The key of JSON.SET is read as a plain name even though it spells a command, and it is
    // unquoted.
    assertEquals("set", upserts.get(1).getName());
    assertFalse(upserts.get(1).isQuoted());
    RedisUpsertStatement noKey = upserts.get(2);
    assertNull(noKey.getKey());
    // Without a key node, getKey is null but getName gives an empty string rather than null.
    assertEquals("", noKey.getName());
    assertFalse(noKey.isQuoted());
    assertSame(ObjectKind.REDIS_KEY, noKey.getKind());
  }

  private static <T> List<T> toList(Iterable<T> iterable) {
    List<T> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }
}
