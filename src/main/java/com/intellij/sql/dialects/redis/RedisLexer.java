package com.intellij.sql.dialects.redis;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlTokens;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Splits a Redis script into white space, an end of line at each line end, quoted strings (kept
 * whole with their quotes; a backslash escapes the next character) and words, any other run of
 * non-blank characters. A word that spells a keyword, in any case, is that keyword; any other word
 * is an identifier, so dotted module commands and punctuation are identifiers that the parser
 * matches by text.
 */
public final class RedisLexer extends Lexer {
  private CharSequence myBuffer = "";
  private int myStart;
  private int myEnd;
  private IElementType myType;

  @Override
  public void start(@NotNull CharSequence buffer) {
    myBuffer = buffer;
    // The first token starts at offset 0, because advance begins where the last token ended.
    myEnd = 0;
    advance();
  }

  @Override
  public @Nullable IElementType getTokenType() {
    return myType;
  }

  @Override
  public int getTokenStart() {
    return myStart;
  }

  @Override
  public int getTokenEnd() {
    return myEnd;
  }

  @Override
  public void advance() {
    myStart = myEnd;
    int length = myBuffer.length();
    if (myStart >= length) {
      // A null type marks the end of input; advance keeps returning it there.
      myType = null;
      return;
    }
    char c = myBuffer.charAt(myStart);
    int i = myStart + 1;
    if (c == '\n' || c == '\r') {
      // "\r\n" is one line end, while a lone '\r' or '\n' is one each.
      if (c == '\r' && i < length && myBuffer.charAt(i) == '\n') i++;
      myType = RedisTypes.REDIS_EOL;
    }
    else if (isBlank(c)) {
      while (i < length && isBlank(myBuffer.charAt(i))) i++;
      myType = TokenType.WHITE_SPACE;
    }
    else if (c == '"' || c == '\'') {
      // A quote left open stops before the line end, and the token is still a quoted string: the
      // text 'ab ends after b.
      while (i < length && !isLineEnd(myBuffer.charAt(i))) {
        char d = myBuffer.charAt(i++);
        if (d == c) break;
        // A backslash never escapes a line end, so a string cannot continue onto the next line.
        if (d == '\\' && i < length && !isLineEnd(myBuffer.charAt(i))) i++;
      }
      myType = SqlTokens.SQL_IDENT_DELIMITED;
    }
    else {
      while (i < length && !isBlank(myBuffer.charAt(i)) && !isLineEnd(myBuffer.charAt(i))) i++;
      IElementType keyword = RedisTypes.findKeyword(myBuffer.subSequence(myStart, i));
      myType = keyword != null ? keyword : SqlTokens.SQL_IDENT;
    }
    myEnd = i;
  }

  private static boolean isLineEnd(char c) {
    return c == '\n' || c == '\r';
  }

  private static boolean isBlank(char c) {
    // Line ends are excluded so they never merge into a whitespace token and always come out as
    // end-of-line tokens.
    return !isLineEnd(c) && Character.isWhitespace(c);
  }
}
