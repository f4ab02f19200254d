package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {
  // '=' | '~'
  private static boolean xtrim_statement_3_0(PsiBuilder b, int l) {
    // Either operator is accepted; the first literal that matches wins.
    if (!recursion_guard_(b, l, "xtrim_statement_3_0")) return false;
    boolean r;
    r = consumeToken(b, "=");
    if (!r) r = consumeToken(b, "~");
    return r;
  }

  /**
   * An optional group always returns true, so its absence never fails the enclosing rule; only a
   * partial match leaves an error inside it.
   */
  private static boolean xtrim_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement_5")) return false;
    xtrim_statement_5_0(b, l + 1);
    return true;
  }

  // LIMIT integer
  private static boolean xtrim_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement_5_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r = false, p = false;
    r = consumeToken(b, REDIS_LIMIT);
    // LIMIT pins this group: after the keyword, a missing integer is an error here rather than a
    // reason to drop the whole group.
    p = r;
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZADD sorted_set_ref [NX | XX] [GT | LT] [CH] [INCR] (score value)+
  static boolean zadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement")) return false;
    // This cheap lookahead rejects the statement before a marker is opened, so alternatives in the
    // caller can try other commands without rollback cost.
    if (!nextTokenIs(b, REDIS_ZADD)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZADD);
    // ZADD pins the rule. Once the keyword is consumed, p stays true and the method reports
    // success even when later parts fail, so errors attach inside this statement instead of
    // backtracking.
    p = r;
    // report_error_ records a failure at the current position but lets parsing continue, so one
    // bad argument does not stop the optional flags and pairs from being parsed.
    r = r && report_error_(b, sorted_set_ref(b, l + 1));
    // Each step runs while p holds even if an earlier one failed; "&& r" keeps the first failure
    // in r. The order of calls matches the command's argument order, so reordering changes the
    // accepted syntax.
    r = p && report_error_(b, zadd_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, zadd_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, zadd_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, zadd_statement_5(b, l + 1)) && r;
    // The last element is not wrapped in report_error_, because exit_section_ reports any
    // remaining failure of the pinned section itself.
    r = p && zadd_statement_6(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_2")) return false;
    zadd_statement_2_0(b, l + 1);
    return true;
  }

  // redis_nx | redis_xx
  private static boolean zadd_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_2_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_NX);
    if (!r) r = consumeToken(b, REDIS_XX);
    return r;
  }

  private static boolean zadd_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_3")) return false;
    zadd_statement_3_0(b, l + 1);
    return true;
  }

  // redis_gt | redis_lt
  private static boolean zadd_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_3_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_GT);
    if (!r) r = consumeToken(b, REDIS_LT);
    return r;
  }

  /**
   * CH is a single optional keyword, so no marker is needed; the consume result is ignored.
   */
  private static boolean zadd_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_4")) return false;
    consumeToken(b, REDIS_CH);
    return true;
  }

  private static boolean zadd_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_5")) return false;
    consumeToken(b, REDIS_INCR);
    return true;
  }

  private static boolean zadd_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_6")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = zadd_statement_6_0(b, l + 1);
    // The first pair is required; the loop then takes further pairs until one fails. The guard
    // stops the loop when an iteration consumes no tokens, which would otherwise spin forever on
    // the same position.
    while (r) {
      int c = current_position_(b);
      if (!zadd_statement_6_0(b, l + 1)) break;
      // The position check runs after a successful pair, so a pair that matched without advancing
      // ends the loop instead of repeating.
      if (!empty_element_parsed_guard_(b, "zadd_statement_6", c)) break;
    }
    // The section is closed with r, so the result depends only on the first pair: at least one
    // score/value pair is needed for success.
    exit_section_(b, m, null, r);
    return r;
  }

  // score value
  private static boolean zadd_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_6_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r = false, p = false;
    // The score pins the pair. After a score, a missing value is reported in place, and the method
    // still returns true, which keeps the loop in zadd_statement_6 going.
    r = score(b, l + 1);
    p = r;
    r = r && value(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZCARD sorted_set_ref
  static boolean zcard_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zcard_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZCARD)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZCARD);
    p = r;
    r = r && sorted_set_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZCOUNT sorted_set_ref float float
  static boolean zcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zcount_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZCOUNT)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZCOUNT);
    p = r;
    r = r && report_error_(b, sorted_set_ref(b, l + 1));
    r = p && report_error_(b, float_$(b, l + 1)) && r;
    r = p && float_$(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZDIFF integer sorted_set_ref... [WITHSCORES]
  static boolean zdiff_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zdiff_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZDIFF)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZDIFF);
    p = r;
    // parseFixedSequence takes a count followed by that many sorted set references. With 2 as the
    // count, two references are expected after it.
    r = r && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref));
    r = p && zdiff_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zdiff_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zdiff_statement_2")) return false;
    consumeToken(b, REDIS_WITHSCORES);
    return true;
  }

  // ZDIFFSTORE dst_sorted_set integer sorted_set_ref...
  static boolean zdiffstore_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zdiffstore_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZDIFFSTORE)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZDIFFSTORE);
    p = r;
    r = r && report_error_(b, dst_sorted_set(b, l + 1));
    // This is the last mandatory part, so it is not passed through report_error_; exit_section_
    // handles the error.
    r = p && parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZINCRBY sorted_set_ref integer value
  static boolean zincrby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zincrby_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZINCRBY)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZINCRBY);
    p = r;
    r = r && report_error_(b, sorted_set_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZINTER integer sorted_set_ref... (with weights) [AGGREGATE SUM | MIN | MAX] [WITHSCORES]
  static boolean zinter_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZINTER)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZINTER);
    p = r;
    // Same count-prefixed list as ZDIFF, and parseFixedSequenceWithWeights also accepts float
    // weights through float_$.
    r = r && report_error_(b, parseFixedSequenceWithWeights(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref, RedisGeneratedParser::float_$));
    r = p && report_error_(b, zinter_statement_2(b, l + 1)) && r;
    r = p && zinter_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zinter_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement_2")) return false;
    zinter_statement_2_0(b, l + 1);
    return true;
  }

  // 'AGGREGATE' ('SUM' | 'MIN' | 'MAX')
  private static boolean zinter_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement_2_0")) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    // AGGREGATE pins this group; after it, one of SUM, MIN or MAX must follow or an error is
    // reported inside the group.
    r = consumeToken(b, REDIS_AGGREGATE);
    p = r;
    r = r && zinter_statement_2_0_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'SUM' | 'MIN' | 'MAX'
  private static boolean zinter_statement_2_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement_2_0_1")) return false;
    boolean r;
    // The alternatives are tried in this order and the first match is kept.
    r = consumeToken(b, REDIS_SUM);
    if (!r) r = consumeToken(b, REDIS_MIN);
    if (!r) r = consumeToken(b, REDIS_MAX);
    return r;
  }

  private static boolean zinter_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement_3")) return false;
    consumeToken(b, REDIS_WITHSCORES);
    return true;
  }

  // ZINTERCARD integer sorted_set_ref... [LIMIT integer]
  static boolean zintercard_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zintercard_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZINTERCARD)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZINTERCARD);
    p = r;
    r = r && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref));
    r = p && zintercard_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zintercard_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zintercard_statement_2")) return false;
    zintercard_statement_2_0(b, l + 1);
    return true;
  }

  // LIMIT integer
  private static boolean zintercard_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zintercard_statement_2_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r = false, p = false;
    r = consumeToken(b, REDIS_LIMIT);
    p = r;
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZINTERSTORE dst_sorted_set integer sorted_set_ref... (with weights) [WEIGHTS float] [AGGREGATE SUM | MIN | MAX]
  static boolean zinterstore_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZINTERSTORE)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZINTERSTORE);
    p = r;
    r = r && report_error_(b, dst_sorted_set(b, l + 1));
    // The destination comes before the count-prefixed list, matching the argument order of the
    // store form.
    r = p && report_error_(b, parseFixedSequenceWithWeights(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref, RedisGeneratedParser::float_$)) && r;
    r = p && report_error_(b, zinterstore_statement_3(b, l + 1)) && r;
    r = p && zinterstore_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zinterstore_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_3")) return false;
    zinterstore_statement_3_0(b, l + 1);
    return true;
  }

  // WEIGHTS float
  private static boolean zinterstore_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_3_0")) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_WEIGHTS);
    p = r;
    r = r && float_$(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zinterstore_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_4")) return false;
    zinterstore_statement_4_0(b, l + 1);
    return true;
  }

  // 'AGGREGATE' ('SUM' | 'MIN' | 'MAX')
  private static boolean zinterstore_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_4_0")) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_AGGREGATE);
    p = r;
    r = r && zinterstore_statement_4_0_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'SUM' | 'MIN' | 'MAX'
  private static boolean zinterstore_statement_4_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_4_0_1")) return false;
    boolean r;
    r = consumeToken(b, REDIS_SUM);
    if (!r) r = consumeToken(b, REDIS_MIN);
    if (!r) r = consumeToken(b, REDIS_MAX);
    return r;
  }

  // ZLEXCOUNT sorted_set_ref identifier identifier
  static boolean zlexcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zlexcount_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZLEXCOUNT)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZLEXCOUNT);
    p = r;
    r = r && report_error_(b, sorted_set_ref(b, l + 1));
    // Both range bounds are plain identifiers; the first uses report_error_ so the second is still
    // attempted when the first is missing.
    r = p && report_error_(b, consumeIdentifier(b, l + 1)) && r;
    r = p && consumeIdentifier(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZMPOP integer sorted_set_ref... (MIN | MAX) [...]
  static boolean zmpop_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zmpop_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZMPOP)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_ZMPOP);
    p = r;
    r = r && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref));
    // The MIN/MAX choice is required, unlike the optional groups, so a missing direction is
    // reported even though the statement stays pinned.
    r = p && report_error_(b, zmpop_statement_2(b, l + 1)) && r;
    r = p && zmpop_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'MIN' | 'MAX'
  private static boolean zmpop_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zmpop_statement_2")) return false;
    boolean r;
    r = consumeToken(b, REDIS_MIN);
    if (!r) r = consumeToken(b, REDIS_MAX);
    return r;
  }

  /**
   * Always returns true, so the trailing group is optional for ZMPOP.
   */
  private static boolean zmpop_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zmpop_statement_3")) return false;
    zmpop_statement_3_0(b, l + 1);
    return true;
  }
}
