package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {

  private static boolean zmpop_statement_3_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zmpop_statement_3_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_COUNT);
    // started marks the pinned point. After COUNT is seen, a missing integer yields an error but
    // the rule still reports success, so callers never backtrack past a consumed COUNT.
    boolean started = result;
    result = result && integer(builder, level + 1);
    exit_section_(builder, level, marker, result, started, null);
    // Returns true when either the whole sequence matched or the leading token was consumed.
    // Returning false is only possible when nothing was consumed, which lets an enclosing optional
    // rule try alternatives safely.
    return result || started;
  }

  static boolean zmscore_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zmscore_statement")) return false;
    // The nextTokenIs check exits before any marker is created, so a non-matching keyword costs no
    // section work and leaves the builder untouched.
    if (!nextTokenIs(builder, REDIS_ZMSCORE)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZMSCORE);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    // Once the keyword is consumed the statement is committed: failures after it are reported but
    // parsing continues. The last element is not wrapped in report_error_, so its own failure is
    // left to the section exit to report, and the method still returns true because started is
    // true.
    result = started && sorted_set_filter_clause(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  static boolean zpopmax_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zpopmax_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZPOPMAX)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZPOPMAX);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && zpopmax_statement_2(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  /**
   * The trailing count is optional: the integer result is ignored and the rule always succeeds, so
   * the statement may end right after the key.
   */
  private static boolean zpopmax_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zpopmax_statement_2")) return false;
    integer(builder, level + 1);
    return true;
  }

  static boolean zpopmin_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zpopmin_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZPOPMIN)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZPOPMIN);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && zpopmin_statement_2(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zpopmin_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zpopmin_statement_2")) return false;
    integer(builder, level + 1);
    return true;
  }

  static boolean zrandmember_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrandmember_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANDMEMBER)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANDMEMBER);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && zrandmember_statement_2(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  /**
   * Optional group of count followed by optional WITHSCORES. It always succeeds so a bare key is
   * accepted.
   */
  private static boolean zrandmember_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrandmember_statement_2")) return false;
    zrandmember_statement_2_0(builder, level + 1);
    return true;
  }

  private static boolean zrandmember_statement_2_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrandmember_statement_2_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    // The count is the pin of this group. WITHSCORES can only appear after an integer, never on
    // its own.
    boolean result = integer(builder, level + 1);
    boolean started = result;
    result = result && zrandmember_statement_2_0_1(builder, level + 1);
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrandmember_statement_2_0_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrandmember_statement_2_0_1")) return false;
    consumeToken(builder, REDIS_WITHSCORES);
    return true;
  }

  /**
   * Sequence: key, two bounds read as identifiers, then optional BYSCORE or BYLEX, optional REV,
   * optional LIMIT offset count and optional WITHSCORES, in that fixed order. Reordering the
   * optional parts in input will not parse.
   */
  static boolean zrange_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANGE)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANGE);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    // Each step is chained as started && ... && result so every later element is still attempted
    // after an earlier failure. This keeps the parser moving through the rest of the command for
    // error recovery instead of stopping at the first bad argument.
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && report_error_(builder, zrange_statement_4(builder, level + 1)) && result;
    result = started && report_error_(builder, zrange_statement_5(builder, level + 1)) && result;
    result = started && report_error_(builder, zrange_statement_6(builder, level + 1)) && result;
    // The trailing element is not wrapped in report_error_, matching the other statements: its
    // failure is surfaced by exit_section_ rather than reported twice.
    result = started && zrange_statement_7(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrange_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_4")) return false;
    zrange_statement_4_0(builder, level + 1);
    return true;
  }

  /**
   * Exactly one of BYSCORE or BYLEX. BYSCORE is tried first, and the rule fails without consuming
   * anything when neither is next, which the optional wrapper then ignores.
   */
  private static boolean zrange_statement_4_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_4_0")) return false;
    boolean result;
    result = consumeToken(builder, REDIS_BYSCORE);
    if (!result) result = consumeToken(builder, REDIS_BYLEX);
    return result;
  }

  private static boolean zrange_statement_5(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_5")) return false;
    consumeToken(builder, REDIS_REV);
    return true;
  }

  private static boolean zrange_statement_6(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_6")) return false;
    zrange_statement_6_0(builder, level + 1);
    return true;
  }

  /**
   * LIMIT is the pin: once it is consumed, both offset and count integers are expected, and a
   * missing one is an error rather than a silent skip.
   */
  private static boolean zrange_statement_6_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_6_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_LIMIT);
    boolean started = result;
    // The first integer goes through report_error_ so a missing offset is flagged while the second
    // integer is still attempted.
    result = result && report_error_(builder, integer(builder, level + 1));
    result = started && integer(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrange_statement_7(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_7")) return false;
    consumeToken(builder, REDIS_WITHSCORES);
    return true;
  }

  static boolean zrangebylex_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebylex_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANGEBYLEX)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANGEBYLEX);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && zrangebylex_statement_4(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrangebylex_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebylex_statement_4")) return false;
    zrangebylex_statement_4_0(builder, level + 1);
    return true;
  }

  private static boolean zrangebylex_statement_4_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebylex_statement_4_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_LIMIT);
    boolean started = result;
    result = result && report_error_(builder, integer(builder, level + 1));
    result = started && integer(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  static boolean zrangebyscore_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebyscore_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANGEBYSCORE)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANGEBYSCORE);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    // Both score bounds are parsed with float_$, unlike the identifier bounds of the range and lex
    // commands.
    result = started && report_error_(builder, float_$(builder, level + 1)) && result;
    result = started && report_error_(builder, float_$(builder, level + 1)) && result;
    // In this command WITHSCORES is accepted before LIMIT, the reverse of the order used for
    // zrange.
    result = started && report_error_(builder, zrangebyscore_statement_4(builder, level + 1)) && result;
    result = started && zrangebyscore_statement_5(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrangebyscore_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebyscore_statement_4")) return false;
    consumeToken(builder, REDIS_WITHSCORES);
    return true;
  }

  private static boolean zrangebyscore_statement_5(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebyscore_statement_5")) return false;
    zrangebyscore_statement_5_0(builder, level + 1);
    return true;
  }

  private static boolean zrangebyscore_statement_5_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebyscore_statement_5_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_LIMIT);
    boolean started = result;
    result = result && report_error_(builder, integer(builder, level + 1));
    result = started && integer(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  /**
   * Destination key comes first, then the source key, then two integer bounds followed by the same
   * optional modifiers as zrange except WITHSCORES.
   */
  static boolean zrangestore_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANGESTORE)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANGESTORE);
    boolean started = result;
    result = result && report_error_(builder, dst_sorted_set(builder, level + 1));
    result = started && report_error_(builder, sorted_set_ref(builder, level + 1)) && result;
    result = started && report_error_(builder, integer(builder, level + 1)) && result;
    result = started && report_error_(builder, integer(builder, level + 1)) && result;
    result = started && report_error_(builder, zrangestore_statement_5(builder, level + 1)) && result;
    result = started && report_error_(builder, zrangestore_statement_6(builder, level + 1)) && result;
    result = started && zrangestore_statement_7(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrangestore_statement_5(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_5")) return false;
    zrangestore_statement_5_0(builder, level + 1);
    return true;
  }

  private static boolean zrangestore_statement_5_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_5_0")) return false;
    boolean result;
    result = consumeToken(builder, REDIS_BYSCORE);
    if (!result) result = consumeToken(builder, REDIS_BYLEX);
    return result;
  }

  private static boolean zrangestore_statement_6(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_6")) return false;
    consumeToken(builder, REDIS_REV);
    return true;
  }

  private static boolean zrangestore_statement_7(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_7")) return false;
    zrangestore_statement_7_0(builder, level + 1);
    return true;
  }

  private static boolean zrangestore_statement_7_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_7_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_LIMIT);
    boolean started = result;
    result = result && report_error_(builder, integer(builder, level + 1));
    result = started && integer(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  static boolean zrank_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrank_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANK)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANK);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    // Exactly one member value follows the key. Extra members are not consumed here.
    result = started && value(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  static boolean zrem_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrem_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZREM)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZREM);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && zrem_statement_2(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrem_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrem_statement_2")) return false;
    Marker marker = enter_section_(builder);
    boolean result = value(builder, level + 1);
    // Reads one or more values. The first value is required; the loop then consumes values until
    // one fails.
    while (result) {
      // pos is captured before each attempt so the guard can detect an iteration that consumed no
      // tokens.
      int pos = current_position_(builder);
      if (!value(builder, level + 1)) break;
      // Stops the loop if value succeeded without advancing the builder; otherwise an element that
      // matches empty input would loop forever.
      if (!empty_element_parsed_guard_(builder, "zrem_statement_2", pos)) break;
    }
    // This section uses the plain marker form without a level or pin, so a failed first value
    // rolls back to the start instead of producing a partial node.
    exit_section_(builder, marker, null, result);
    return result;
  }

  /**
   * Both lex bounds are required; the second is not wrapped in report_error_, so its failure is
   * reported by the section exit.
   */
  static boolean zremrangebylex_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zremrangebylex_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZREMRANGEBYLEX)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZREMRANGEBYLEX);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && consumeIdentifier(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }
}
