/*
 * Runs RedisLexer over short scripts and compares the token stream, written as "type text" strings
 * with whitespace left out.
 */
package com.intellij.sql.dialects.redis;

import com.intellij.psi.TokenType;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RedisLexerTest {
  /**
   * The lexer is advanced until getTokenType returns null, which marks the end of input.
   */
  private static List<String> lex(String text) {
    RedisLexer lexer = new RedisLexer();
    lexer.start(text);
    List<String> tokens = new ArrayList<>();
    while (lexer.getTokenType() != null) {
      if (lexer.getTokenType() != TokenType.WHITE_SPACE) {
        tokens.add(lexer.getTokenType() + " " + text.substring(lexer.getTokenStart(), lexer.getTokenEnd()));
      }
      lexer.advance();
    }
    return tokens;
  }

  @Test
  void tokensOfAScript() {
    // Keywords match case-insensitively and keep their source spelling. Unknown words, module
    // commands, numbers and "$" are plain SQL_IDENT. Both quote kinds give SQL_IDENT_DELIMITED,
    // escapes included, and each CRLF or LF is one REDIS_EOL.
    String script = "set user:1 \"a b\" Ex 10\r\nhSeT h \"\" f 'it\\'s'\n  JSON.SET doc $ 1.5\nrestore-asking k";
    assertEquals(List.of(
      "SET set", "SQL_IDENT user:1", "SQL_IDENT_DELIMITED \"a b\"", "EX Ex", "SQL_IDENT 10", "REDIS_EOL \r\n",
      "HSET hSeT", "SQL_IDENT h", "SQL_IDENT_DELIMITED \"\"", "SQL_IDENT f", "SQL_IDENT_DELIMITED 'it\\'s'", "REDIS_EOL \n",
      "SQL_IDENT JSON.SET", "SQL_IDENT doc", "SQL_IDENT $", "SQL_IDENT 1.5", "REDIS_EOL \n",
      "RESTORE-ASKING restore-asking", "SQL_IDENT k"), lex(script));
    assertEquals(RedisTypes.REDIS_SET, RedisTypes.findKeyword("set"));
    // An unclosed quote ends at the line break, so the next line still lexes as usual; an unknown
    // word like GETX is an identifier.
    assertEquals(List.of("SQL_IDENT_DELIMITED \"open", "REDIS_EOL \n", "GET GET"), lex("\"open\nGET"));
    assertEquals(List.of("SQL_IDENT GETX"), lex("GETX"));
  }
}
