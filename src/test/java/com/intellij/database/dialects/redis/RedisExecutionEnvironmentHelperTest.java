/*
 * Checks RedisExecutionEnvironmentHelper against a stub result set. The first row of the reply is
 * mapped to the RedisModelHelper key variant of kind REDIS_KEY. A "none" reply becomes an
 * SQLException. The keep-alive and select queries are plain strings.
 */
package com.intellij.database.dialects.redis;

import com.intellij.database.DatabaseBundle;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.redis.model.RedisModelHelper;
import com.intellij.database.dialects.redis.model.properties.RedisKeyType;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.remote.jdbc.RemoteResultSet;
import com.intellij.openapi.project.Project;
import com.intellij.sql.psi.SqlElement;
import org.junit.jupiter.api.Test;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RedisExecutionEnvironmentHelperTest {
  private final RedisExecutionEnvironmentHelper myHelper = new RedisExecutionEnvironmentHelper();

  /**
   * A stub RemoteResultSet that yields one given string per row; only next and getString are
   * overridden, and getString asserts it is asked for column 1.
   */
  private static RemoteResultSet rows(String... values) {
    Iterator<String> it = Arrays.asList(values).iterator();
    return new RemoteResultSet() {
      private String myRow;

      @Override
      public boolean next() {
        if (!it.hasNext()) return false;
        myRow = it.next();
        return true;
      }

      @Override
      public String getString(int columnIndex) {
        assertEquals(1, columnIndex);
        return myRow;
      }
    };
  }

  @Test
  void typeReplyToKeyKind() throws Exception {
    // The replies are cased differently ("string", "LIST", "Hash"), so the mapping must ignore
    // case; an unlisted reply such as "graphdata" falls to OTHER.
    Map<String, RedisKeyType> replies = Map.of("string", RedisKeyType.STRING, "LIST", RedisKeyType.LIST, "set", RedisKeyType.SET,
                                               "zset", RedisKeyType.SORTED_SET, "Hash", RedisKeyType.HASH_TABLE,
                                               "stream", RedisKeyType.STREAM, "ReJSON-RL", RedisKeyType.JSON_DOCUMENT,
                                               "graphdata", RedisKeyType.OTHER);
    for (Map.Entry<String, RedisKeyType> e : replies.entrySet()) {
      // The second row "ignored" must not change the result.
      var variant = myHelper.getTableKindVariant(rows(e.getKey(), "ignored"));
      assertSame(RedisModelHelper.INSTANCE.getKeyVariant(e.getValue()), variant, e.getKey());
      assertSame(ObjectKind.REDIS_KEY, variant.getKind());
    }
  }

  @Test
  void missingKeyAndEmptyReplies() {
    // A "none" reply means the key is missing and raises SQLException with the bundle message; no
    // rows, or a null first row, fail with AssertionError instead.
    SQLException none = assertThrows(SQLException.class, () -> myHelper.getTableKindVariant(rows("none")));
    assertEquals(DatabaseBundle.message("error.message.redis.the.key.does.not.exist"), none.getMessage());
    assertThrows(AssertionError.class, () -> myHelper.getTableKindVariant(rows()));
    assertThrows(AssertionError.class, () -> myHelper.getTableKindVariant(rows((String)null)));
  }

  @Test
  void keepAliveAndSelectQueries() {
    // The keep-alive query is PING; the select statement puts the given text after ECHO unchanged,
    // quotes included.
    assertEquals("PING", myHelper.getKeepAliveQuery(new Project() {}, new LocalDataSource()));
    assertEquals("ECHO 'a b'", myHelper.getSelectStatement("'a b'", new SqlElement() {}));
  }
}
