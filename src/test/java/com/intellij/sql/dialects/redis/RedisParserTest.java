/*
 * Parses Redis scripts through RedisParserDefinition and checks the tree that results. The tests
 * check which statement type each line becomes, which arguments become key or schema references,
 * and where error elements appear and with which messages. There is one statement per line, so
 * statements() drops the line-break and whitespace children to line the result up with the input,
 * and find() collects texts of one node type from the whole tree. Filter clause types can also be
 * parsed as roots on their own.
 */
package com.intellij.sql.dialects.redis;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlCompositeElementTypes;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.intellij.sql.dialects.redis.RedisTypes.*;
import static org.junit.jupiter.api.Assertions.*;

class RedisParserTest {
  private static final IElementType FILE = RedisParserDefinition.REDIS_SQL_FILE;

  // Through the parser definition's lexer, parser and element factory, as the host parses.
  private static ASTNode parse(IElementType root, String text) {
    return new RedisParserDefinition().parse(new Project() {}, root, text);
  }

  private static List<ASTNode> statements(ASTNode file) {
    List<ASTNode> result = new ArrayList<>();
    for (ASTNode child : file.getChildren()) {
      if (child.getElementType() != REDIS_EOL && child.getElementType() != TokenType.WHITE_SPACE) result.add(child);
    }
    return result;
  }

  // The texts of the nodes of the type, or of the error messages for ERROR_ELEMENT, in the tree.
  private static List<String> find(ASTNode node, IElementType type, List<String> into) {
    if (node.getElementType() == type) into.add(type == TokenType.ERROR_ELEMENT ? node.getErrorMessage() : node.getText());
    for (ASTNode child : node.getChildren()) find(child, type, into);
    return into;
  }

  private static List<String> find(ASTNode node, IElementType type) {
    return find(node, type, new ArrayList<>());
  }

  @Test
  void oneStatementALine() {
    // Each line tests a category: SET, HSET and JSON.SET are upserts, GET and HMGET selects, DEL a
    // drop, EXPIRE an alter, MOVE ddl, INFO other and FROB unknown; a bare SET is still an upsert
    // and holds the error.
    ASTNode file = parse(FILE, """
      SET user:1 "a b" EX 10
      HSET h f1 v1 f2 v2
      GET counter
      HMGET h f1 f2
      DEL a b
      EXPIRE k 10
      MOVE key 1
      JSON.SET doc $ '{"a":1}'
      INFO server
      FROB x y
      SET
      GET last
      """);
    List<ASTNode> statements = statements(file);
    assertEquals(List.of(REDIS_UPSERT_STATEMENT, REDIS_UPSERT_STATEMENT, REDIS_SELECT_STATEMENT, REDIS_SELECT_STATEMENT,
                         REDIS_DROP_STATEMENT, REDIS_ALTER_STATEMENT, REDIS_DDL_STATEMENT, REDIS_UPSERT_STATEMENT,
                         REDIS_OTHER_STATEMENT, REDIS_UNKNOWN_STATEMENT, REDIS_UPSERT_STATEMENT, REDIS_SELECT_STATEMENT),
                 statements.stream().map(ASTNode::getElementType).toList());
    assertEquals("JSON.SET doc $ '{\"a\":1}'", statements.get(7).getText());
    // Only key positions become key references: values, fields and MOVE's target are left out, and
    // that target "1" is a schema reference instead.
    assertEquals(List.of("user:1", "h", "counter", "h", "a", "b", "k", "key", "doc", "last"), find(file, RedisElementTypes.Extra.REDIS_KEY_REFERENCE));
    assertEquals(List.of("1"), find(statements.get(6), SqlCompositeElementTypes.SQL_SCHEMA_REFERENCE));
    // SET alone: its error stays in its statement, and the next line is whole.
    assertEquals(List.of("Unexpected end of line"), find(file, TokenType.ERROR_ELEMENT));
    assertEquals(1, find(statements.get(10), TokenType.ERROR_ELEMENT).size());
    assertEquals("GET last", statements.get(11).getText());
  }

  @Test
  void filterClauseAsRoot() {
    // A clause type as root parses that rule alone; the stream filter clause stops before COUNT,
    // which is reported as unexpected.
    ASTNode clause = parse(REDIS_HASH_TABLE_FILTER_CLAUSE, "f1 f2");
    assertEquals(REDIS_HASH_TABLE_FILTER_CLAUSE, clause.getElementType());
    assertEquals(List.of(), find(clause, TokenType.ERROR_ELEMENT));
    assertEquals(List.of("Unexpected 'COUNT'"), find(parse(REDIS_STREAM_FILTER_CLAUSE, "- + COUNT 10"), TokenType.ERROR_ELEMENT));
  }

  @Test
  void argumentsMaySpellKeywords() {
    // Keyword spellings in argument slots stay arguments: "set" and "key" are keys and "get" is a
    // value, while CONFIG GET stays unknown but without errors.
    ASTNode file = parse(FILE, "GET set\nSET key get\nTS.RANGE ts - + AGGREGATION sum 1000\nCONFIG GET maxmemory\n");
    assertEquals(List.of("set", "key", "ts"), find(file, RedisElementTypes.Extra.REDIS_KEY_REFERENCE));
    assertEquals(List.of(), find(file, TokenType.ERROR_ELEMENT));
    assertEquals(REDIS_UNKNOWN_STATEMENT, statements(file).get(3).getElementType());
  }

  @Test
  void sequencesSplitTheArguments() {
    // Counts and markers decide which arguments are keys: BLPOP's last number is not a key, EVAL's
    // 2 takes k1 and k2 but not arg, XREAD's STREAMS list gives keys before the IDs, and ZINTER's
    // 2 takes two keys before WEIGHTS.
    ASTNode file = parse(FILE, "BLPOP a b 5\nEVAL \"return 1\" 2 k1 k2 arg\nXREAD COUNT 2 STREAMS s1 s2 0 0\nZINTER 2 z1 z2 WEIGHTS 1 2\n");
    assertEquals(List.of("a", "b", "k1", "k2", "s1", "s2", "z1", "z2"), find(file, RedisElementTypes.Extra.REDIS_KEY_REFERENCE));
    assertEquals(List.of(), find(file, TokenType.ERROR_ELEMENT));
    // A count larger than the keys given runs into the line end, and an extra item after XREAD's
    // streams and IDs is reported at that item.
    assertEquals(List.of("Unexpected end of line"), find(parse(FILE, "ZINTER 3 z1 z2\n"), TokenType.ERROR_ELEMENT));
    assertEquals(List.of("Unexpected '5'"), find(parse(FILE, "XREAD STREAMS s1 s2 0 0 5"), TokenType.ERROR_ELEMENT));
  }

  @Test
  void optionalPathAndAlignTakeArguments() {
    // Optional JSON paths and the ALIGN option parse without errors whether or not the optional
    // part is present.
    ASTNode file = parse(FILE, """
      JSON.STRAPPEND key value
      JSON.STRAPPEND key $.name value
      JSON.ARRAPPEND arr $ 1 2
      JSON.ARRAPPEND arr 1
      JSON.MERGE doc value
      TS.RANGE ts - + ALIGN start AGGREGATION avg 1000
      """);
    assertEquals(List.of(), find(file, TokenType.ERROR_ELEMENT));
  }

  @Test
  void commandsInRedisForm() {
    // These module and stream forms parse cleanly, and only key positions become references, so
    // the paths and the TS.MGET and TS.MRANGE filters add none.
    ASTNode file = parse(FILE, """
      JSON.MGET a b $
      JSON.MGET a $..name
      TS.CREATE temp
      TS.CREATE temp RETENTION 60000 LABELS sensor 1
      TS.INCRBY t 1
      TS.DECRBY t 1
      XGROUP CREATE events grp $
      JSON.ARRINDEX doc $..colors '"silver"' 0 5
      TS.MGET SELECTED_LABELS area FILTER area_id=32
      TS.MRANGE - + FILTER_BY_TS 1000 2000 FILTER area_id=32
      """);
    assertEquals(List.of(), find(file, TokenType.ERROR_ELEMENT));
    assertEquals(List.of("a", "b", "a", "temp", "temp", "t", "t", "events", "doc"), find(file, RedisElementTypes.Extra.REDIS_KEY_REFERENCE));
  }

  @Test
  void otherStatements() {
    // Server, client and admin commands all become other statements; of these, only FT.SUGDEL has
    // an argument that becomes a key reference.
    ASTNode file = parse(FILE, """
      ACL CAT
      ACL CAT keyspace
      PUBLISH news hello
      CLIENT KILL ID 7
      CLIENT SETNAME worker
      FT.DICTADD dict a b
      LATENCY HISTORY command
      FT.INFO idx
      FUNCTION DELETE mylib
      MODULE UNLOAD search
      CLUSTER FORGET 07c37dfeb235213a872192d90877d0cd55635b91
      PSYNC 8de1d4d8 0
      INFO server memory
      CLUSTER COUNTKEYSINSLOT 7000
      FT.SUGDEL sugs hello
      """);
    List<ASTNode> statements = statements(file);
    assertEquals(15, statements.size());
    assertTrue(statements.stream().allMatch(s -> s.getElementType() == REDIS_OTHER_STATEMENT));
    assertEquals(List.of(), find(file, TokenType.ERROR_ELEMENT));
    assertEquals(List.of("sugs"), find(file, RedisElementTypes.Extra.REDIS_KEY_REFERENCE));
    // A command the rules do not know stays unknown, even after a known first word.
    assertEquals(REDIS_UNKNOWN_STATEMENT, statements(parse(FILE, "CLIENT LIST")).get(0).getElementType());
    // PUBLISH needs both a channel and a message, so a missing message is reported at the end of
    // the line.
    assertEquals(List.of("Unexpected end of line"), find(parse(FILE, "PUBLISH news\n"), TokenType.ERROR_ELEMENT));
  }
}
