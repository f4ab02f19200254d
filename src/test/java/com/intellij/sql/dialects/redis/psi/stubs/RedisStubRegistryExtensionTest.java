/*
 * Tests how Redis upsert statements survive stub serialization and how their keys reach the name
 * index. The helper registers the extension on a registry, parses a script, builds its stub tree,
 * writes it to bytes and reads it back. keyIndex then walks the read tree through the same
 * registry and collects every index occurrence, failing on any that targets another index. Only
 * upserts become child stubs of the file stub, so GET and DEL lines leave none.
 */
package com.intellij.sql.dialects.redis.psi.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import com.intellij.psi.stubs.StubRegistry;
import com.intellij.sql.dialects.redis.RedisParserDefinition;
import com.intellij.sql.dialects.redis.RedisTypes;
import com.intellij.sql.dialects.redis.psi.RedisUpsertStatement;
import com.intellij.sql.psi.stubs.elementStubs.SqlNamedElementStub;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RedisStubRegistryExtensionTest {
  // The stubs of the script, through the extension's registrations, written and read back.
  private static StubElement<?> roundTrip(StubRegistry registry, String script) throws IOException {
    // Registering first puts the extension's registrations in place for building, writing and
    // reading; each test makes its own registry.
    new RedisStubRegistryExtension().register(registry);
    ASTNode file = new RedisParserDefinition().parse(new Project() {}, RedisParserDefinition.REDIS_SQL_FILE, script);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    registry.writeStubTree(registry.buildStubTree(file), new StubOutputStream(bytes));
    // The read is given a null parent, and the result is the file's stub, as the first test
    // checks.
    return registry.readStubTree(new StubInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
  }

  private static List<String> keyIndex(StubRegistry registry, StubElement<?> stubs) {
    List<String> keys = new ArrayList<>();
    registry.indexStubTree(stubs, new IndexSink() {
      @Override
      public <K> void occurrence(StubIndexKey<K, ?> indexKey, K value) {
        // An occurrence for any other index fails at once, so keys holds only upsert keys, in the
        // order the walk visits them.
        assertSame(RedisDmlNameIndexConstants.KEY, indexKey);
        keys.add((String)value);
      }
    });
    return keys;
  }

  @SuppressWarnings("unchecked")
  private static SqlNamedElementStub<RedisUpsertStatement> upsert(StubElement<?> stub) {
    assertSame(RedisTypes.REDIS_UPSERT_STATEMENT, stub.getElementType());
    // The element-type check above guards this unchecked cast.
    return (SqlNamedElementStub<RedisUpsertStatement>)stub;
  }

  @Test
  void upsertKeysAreStoredReadBackAndIndexed() throws IOException {
    StubRegistry registry = new StubRegistry();
    // The four lines give two child stubs: child 0 is SET user:1 and child 1 is HSET "user
    // profile", because GET and DEL make none.
    StubElement<?> stubs = roundTrip(registry, "SET user:1 Ada\nGET user:1\nHSET \"user profile\" lang en\nDEL user:1\n");
    assertSame(RedisParserDefinition.REDIS_SQL_FILE, stubs.getElementType());
    assertEquals(2, stubs.getChildrenStubs().size());
    assertEquals("user:1", upsert(stubs.getChildrenStubs().get(0)).getName());
    // A statement built from a stub alone has no AST node, so its name comes from the stub, with
    // the quotes already stripped.
    RedisUpsertStatement fromStub = new RedisUpsertStatement(upsert(stubs.getChildrenStubs().get(1)));
    assertEquals("user profile", fromStub.getName());
    assertNull(fromStub.getNode());
    assertEquals(List.of("user:1", "user profile"), keyIndex(registry, stubs));
  }

  @Test
  void upsertWithoutKeyIsStoredWithoutName() throws IOException {
    StubRegistry registry = new StubRegistry();
    // SET without a key still makes a stub at index 0, whose stored name is null. The statement
    // turns that into an empty string, and only the LPUSH key reaches the index, so the nameless
    // stub adds nothing to it.
    StubElement<?> stubs = roundTrip(registry, "SET\nLPUSH queue job\n");
    SqlNamedElementStub<RedisUpsertStatement> noKey = upsert(stubs.getChildrenStubs().get(0));
    assertNull(noKey.getName());
    assertEquals("", new RedisUpsertStatement(noKey).getName());
    assertEquals(List.of("queue"), keyIndex(registry, stubs));
  }
}
