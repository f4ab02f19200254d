package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlTokens;

import org.jetbrains.annotations.NotNull;

/**
 * The Redis helpers of the generated rules. Every argument is one token: a word, a quoted string
 * or a word that spells a keyword (a key may be named SET, a value GET, an aggregation SUM). A
 * statement is a line, so a line end is never an argument.
 */
public class RedisGeneratedParserUtil extends GeneratedParserUtilBase {
  /**
   * Line ends and blanks are never arguments: only identifiers, quoted strings and keyword tokens
   * are.
   */
  private static boolean isArgument(@NotNull PsiBuilder builder) {
    IElementType type = builder.getTokenType();
    return type == SqlTokens.SQL_IDENT || type == SqlTokens.SQL_IDENT_DELIMITED || nextTokenIsKeyword(builder);
  }

  /**
   * Whether the next token is a word that spells a keyword. A list of plain words, such as labels
   * or timestamps, ends there, and the next clause is read.
   */
  public static boolean nextTokenIsKeyword(@NotNull PsiBuilder builder) {
    IElementType type = builder.getTokenType();
    String text = builder.getTokenText();
    // True only when the lexed type is the very keyword the token's text maps to; a plain or
    // quoted identifier gives false.
    return type != null && text != null && RedisTypes.findKeyword(text) == type;
  }

  // The number of arguments left on the line.
  private static int argumentsAhead(@NotNull PsiBuilder builder) {
    int count = 0;
    while (builder.lookAhead(count) != null && builder.lookAhead(count) != RedisTypes.REDIS_EOL) count++;
    return count;
  }

  public static boolean consumeIdentifier(@NotNull PsiBuilder builder, int level) {
    // The level is unused; the token is consumed without making a node.
    if (!isArgument(builder)) return false;
    builder.advanceLexer();
    return true;
  }

  /**
   * A name that is declared, not referred to, such as the new name of a renamed key.
   */
  public static boolean parseIdentifier(@NotNull PsiBuilder builder, int level) {
    return consumeIdentifier(builder, level);
  }

  /**
   * A node of the reference type around the key, or the database index, that is next.
   */
  public static boolean parseReference(@NotNull PsiBuilder builder, int level, @NotNull IElementType type) {
    if (!isArgument(builder)) return false;
    // The marker wraps exactly one token.
    PsiBuilder.Marker marker = builder.mark();
    builder.advanceLexer();
    marker.done(type);
    return true;
  }

  /**
   * The statements of a script up to its end, line ends between them. A line that no statement
   * takes is an error, and the next line is parsed on.
   */
  public static boolean parseScript(@NotNull PsiBuilder builder, int level, @NotNull Parser statement) {
    while (!builder.eof()) {
      // Blank lines and the line ends between statements are consumed here, not by the statement
      // rules.
      if (consumeToken(builder, RedisTypes.REDIS_EOL)) continue;
      int position = current_position_(builder);
      // A statement that fails, or succeeds without consuming anything, costs one token wrapped in
      // an error. The loop therefore always advances and ends at the end of the file.
      if (!statement.parse(builder, level) || position == current_position_(builder)) {
        PsiBuilder.Marker marker = builder.mark();
        builder.advanceLexer();
        marker.error("Statement expected");
      }
    }
    // Always true: bad input shows up as error nodes in the tree, never as a failed parse.
    return true;
  }

  /**
   * Recovery goes on while the next tokens are not the prefix, the end of the line.
   */
  public static boolean statementRecover(@NotNull PsiBuilder builder, int level, @NotNull Parser prefix) {
    PsiBuilder.Marker marker = builder.mark();
    boolean atPrefix = prefix.parse(builder, level);
    // The prefix is only tested: rollback undoes whatever it consumed.
    marker.rollbackTo();
    return !atPrefix;
  }

  /**
   * A count, then that many elements: "2 a b".
   */
  public static boolean parseFixedSequence(@NotNull PsiBuilder builder, int level, @NotNull Parser count, @NotNull Parser element) {
    int n = parseCount(builder, level, count);
    // A missing or non-numeric count fails the rule; a count of 0 reads no elements and succeeds.
    return n >= 0 && parseTimes(builder, level, element, n);
  }

  /**
   * A count, that many elements, and optionally WEIGHTS with as many weights: "2 a b WEIGHTS 1 2".
   */
  public static boolean parseFixedSequenceWithWeights(@NotNull PsiBuilder builder, int level, @NotNull Parser count, @NotNull Parser element,
                                                      @NotNull Parser weight) {
    int n = parseCount(builder, level, count);
    if (n < 0 || !parseTimes(builder, level, element, n)) return false;
    // WEIGHTS is optional, but once it appears exactly n weights must follow.
    return !consumeToken(builder, RedisTypes.REDIS_WEIGHTS) || parseTimes(builder, level, weight, n);
  }

  /**
   * Two lists of equal length that fill the rest of the line: "s1 s2 0 0" pairs s1 with 0 and s2
   * with 0.
   */
  public static boolean parseDualSequence(@NotNull PsiBuilder builder, int level, @NotNull Parser first, @NotNull Parser second) {
    // "s1 s2 0 0" has 4 ahead, so half is 2. "a b c" reads a and b, then fails the parity check;
    // an empty line fails, since half is 0.
    int ahead = argumentsAhead(builder);
    int half = ahead / 2;
    return half > 0 && parseTimes(builder, level, first, half) && parseTimes(builder, level, second, half) && ahead % 2 == 0;
  }

  /**
   * One or more elements, leaving as many arguments of the line as the length for what follows:
   * with 1, "a b 5" gives the elements a and b and leaves 5.
   */
  public static boolean parseSequenceAheadLength(@NotNull PsiBuilder builder, int level, @NotNull Parser element, int length) {
    int parsed = 0;
    while (argumentsAhead(builder) > length && element.parse(builder, level)) parsed++;
    return parsed > 0;
  }

  // The count's value, or -1 when it is missing or not a number.
  private static int parseCount(@NotNull PsiBuilder builder, int level, @NotNull Parser count) {
    // The text is read before the count parser moves past the token.
    String text = builder.getTokenText();
    if (!count.parse(builder, level)) return -1;
    try {
      // "-1" parses to -1 and "-2" to a negative count, so both fail like a missing count. Text
      // beyond int range throws and gives -1.
      return Integer.parseInt(text);
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }

  private static boolean parseTimes(@NotNull PsiBuilder builder, int level, @NotNull Parser element, int times) {
    for (int i = 0; i < times; i++) {
      // A failing element is reported through report_error_, and the remaining elements are not
      // tried.
      if (!report_error_(builder, element.parse(builder, level))) return false;
    }
    return true;
  }
}
