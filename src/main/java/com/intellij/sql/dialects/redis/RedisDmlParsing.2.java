package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.bitmap_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.dst_bitmap;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.dst_list;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.integer;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.list_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

/**
 * Hand-written rules for Redis data-manipulation commands, built on the generated-parser helpers.
 * Each statement rule follows one pattern: the command keyword is consumed first and pins the
 * section, so later mismatches become reported errors inside this statement instead of failing the
 * whole rule.
 */
public class RedisDmlParsing {
  // SET identifier integer identifier
  private static boolean bitfield_instruction_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_instruction_2")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_SET);
    // Once SET is consumed the rule is committed: it returns true even if the operands are
    // malformed, and exit_section_ records the errors.
    p = r; // pin = 1
    // report_error_ lets parsing go on after a missing operand, so the integer and trailing
    // identifier are still tried and the tree stays aligned for the rest of the input.
    r = r && report_error_(builder, consumeIdentifier(builder, level + 1));
    // p is placed before the call so the operand is attempted even when an earlier one failed; r
    // is placed after so a single failure still makes the section unsuccessful.
    r = p && report_error_(builder, integer(builder, level + 1)) && r;
    r = p && consumeIdentifier(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    // Returning r || p means a pinned but broken instruction still counts as consumed, so the
    // enclosing loop in bitfield_statement_2 keeps going instead of backtracking.
    return r || p;
  }

  // INCRBY identifier integer integer
  private static boolean bitfield_instruction_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_instruction_3")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_INCRBY);
    p = r; // pin = 1
    r = r && report_error_(builder, consumeIdentifier(builder, level + 1));
    r = p && report_error_(builder, integer(builder, level + 1)) && r;
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean bitfield_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_statement")) return false;
    // Cheap lookahead: either keyword may start the statement, and checking it before opening a
    // marker avoids building a section for unrelated input.
    if (!nextTokenIs(builder, "", REDIS_BITFIELD, REDIS_BITFIELD_RO)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = bitfield_statement_0(builder, level + 1);
    p = r; // pin = 1
    r = r && report_error_(builder, bitmap_ref(builder, level + 1));
    r = p && bitfield_statement_2(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean bitfield_statement_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_statement_0")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_BITFIELD);
    // BITFIELD is tried first; the two keywords are distinct tokens, so the order only affects
    // which check runs first.
    if (!r) r = consumeToken(builder, REDIS_BITFIELD_RO);
    return r;
  }

  // (bitfield_instruction)+
  private static boolean bitfield_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_statement_2")) return false;
    // At least one instruction is required; if the first one fails, the marker is rolled back and
    // the whole list fails.
    Marker m = enter_section_(builder);
    boolean r = bitfield_instruction(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      if (!bitfield_instruction(builder, level + 1)) break;
      // Stops the loop if an instruction succeeded without advancing past position c, which would
      // otherwise repeat forever.
      if (!empty_element_parsed_guard_(builder, "bitfield_statement_2", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  static boolean bitop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BITOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BITOP);
    p = r; // pin = 1
    // The operator must be exactly one of AND, OR, XOR or NOT; a missing operator is reported, and
    // the destination and sources are still parsed.
    r = r && report_error_(builder, bitop_statement_1(builder, level + 1));
    r = p && report_error_(builder, dst_bitmap(builder, level + 1)) && r;
    // The last element is not wrapped in report_error_, so a missing source bitmap is reported
    // through exit_section_ using the pinned state.
    r = p && bitop_statement_3(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean bitop_statement_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitop_statement_1")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_AND);
    if (!r) r = consumeToken(builder, REDIS_OR);
    if (!r) r = consumeToken(builder, REDIS_XOR);
    if (!r) r = consumeToken(builder, REDIS_NOT);
    return r;
  }

  // (bitmap_ref)+
  private static boolean bitop_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitop_statement_3")) return false;
    Marker m = enter_section_(builder);
    boolean r = bitmap_ref(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      if (!bitmap_ref(builder, level + 1)) break;
      if (!empty_element_parsed_guard_(builder, "bitop_statement_3", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  static boolean bitpos_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BITPOS)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BITPOS);
    p = r; // pin = 1
    r = r && report_error_(builder, bitmap_ref(builder, level + 1));
    r = p && report_error_(builder, integer(builder, level + 1)) && r;
    // This tail is optional and always returns true, so BITPOS key bit with no range is a complete
    // statement.
    r = p && bitpos_statement_3(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // (integer (integer ((BYTE | BIT))?)?)?
  private static boolean bitpos_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3")) return false;
    // The result is ignored on purpose; the optional group is satisfied whether or not a start
    // offset is present.
    bitpos_statement_3_0(builder, level + 1);
    return true;
  }

  // integer (integer ((BYTE | BIT))?)?
  private static boolean bitpos_statement_3_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = integer(builder, level + 1);
    // Pinning on the first integer commits to the start offset. If something malformed follows it,
    // the error is reported here and not at the statement level.
    p = r; // pin = 1
    r = r && bitpos_statement_3_0_1(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // (integer ((BYTE | BIT))?)?
  private static boolean bitpos_statement_3_0_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0_1")) return false;
    bitpos_statement_3_0_1_0(builder, level + 1);
    return true;
  }

  // integer ((BYTE | BIT))?
  private static boolean bitpos_statement_3_0_1_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0_1_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = integer(builder, level + 1);
    p = r; // pin = 1
    // BYTE or BIT is accepted only after an end offset, so "BITPOS k 1 0 BIT" parses while "BITPOS
    // k 1 0" followed directly by BIT leaves BIT for the enclosing rule.
    r = r && bitpos_statement_3_0_1_0_1(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // (BYTE | BIT)?
  private static boolean bitpos_statement_3_0_1_0_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0_1_0_1")) return false;
    bitpos_statement_3_0_1_0_1_0(builder, level + 1);
    return true;
  }

  // BYTE | BIT
  private static boolean bitpos_statement_3_0_1_0_1_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0_1_0_1_0")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_BYTE);
    if (!r) r = consumeToken(builder, REDIS_BIT);
    return r;
  }

  static boolean blmove_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmove_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BLMOVE)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BLMOVE);
    p = r; // pin = 1
    r = r && report_error_(builder, list_ref(builder, level + 1));
    r = p && report_error_(builder, dst_list(builder, level + 1)) && r;
    // Both direction tokens are required, one for the source side and one for the destination
    // side, in that order. Each is reported separately so that a single missing one does not shift
    // the later operands.
    r = p && report_error_(builder, blmove_statement_3(builder, level + 1)) && r;
    r = p && report_error_(builder, blmove_statement_4(builder, level + 1)) && r;
    // The trailing integer closes the command; without it the pinned statement is still accepted
    // but marked with an error.
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean blmove_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmove_statement_3")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_LEFT);
    if (!r) r = consumeToken(builder, REDIS_RIGHT);
    return r;
  }

  /**
   * This is the same choice as blmove_statement_3. It is kept as a separate rule so each direction
   * position has its own grammar element.
   */
  private static boolean blmove_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmove_statement_4")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_LEFT);
    if (!r) r = consumeToken(builder, REDIS_RIGHT);
    return r;
  }

  static boolean blmpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BLMPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BLMPOP);
    p = r; // pin = 1
    r = r && report_error_(builder, integer(builder, level + 1));
    // parseFixedSequence reads an integer count and then that many list keys, for example "2 a b".
    // How the count is matched against the keys is decided by that helper.
    r = p && report_error_(builder, parseFixedSequence(builder, level + 1, RedisGeneratedParser::integer, RedisGeneratedParser::list_ref)) && r;
    r = p && report_error_(builder, blmpop_statement_3(builder, level + 1)) && r;
    r = p && blmpop_statement_4(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean blmpop_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmpop_statement_3")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_LEFT);
    if (!r) r = consumeToken(builder, REDIS_RIGHT);
    return r;
  }

  // (COUNT integer)?
  private static boolean blmpop_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmpop_statement_4")) return false;
    // COUNT is optional; if COUNT is present without an integer, the pin in blmpop_statement_4_0
    // reports the error instead of dropping the clause.
    blmpop_statement_4_0(builder, level + 1);
    return true;
  }

  // COUNT integer
  private static boolean blmpop_statement_4_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmpop_statement_4_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean blpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BLPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BLPOP);
    p = r; // pin = 1
    // The final argument of 1 tells the helper to stop reading keys while one trailing element
    // remains, so the last integer is left for the timeout. For "a b 5", a and b are keys and 5 is
    // the timeout.
    r = r && report_error_(builder, parseSequenceAheadLength(builder, level + 1, RedisGeneratedParser::list_ref, 1));
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean brpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "brpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BRPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BRPOP);
    p = r; // pin = 1
    // BRPOP uses the same key list and timeout layout as BLPOP, so it reserves the same single
    // trailing element.
    r = r && report_error_(builder, parseSequenceAheadLength(builder, level + 1, RedisGeneratedParser::list_ref, 1));
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean brpoplpush_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "brpoplpush_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BRPOPLPUSH)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BRPOPLPUSH);
    p = r; // pin = 1
    r = r && report_error_(builder, list_ref(builder, level + 1));
    r = p && report_error_(builder, dst_list(builder, level + 1)) && r;
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean bucketsize_clause(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bucketsize_clause")) return false;
    // Unlike most rules here, this is a clause and not a statement. It is checked by its leading
    // keyword so that the optional clause fails fast when the keyword is absent.
    if (!nextTokenIs(builder, REDIS_BUCKETSIZE)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BUCKETSIZE);
    p = r; // pin = 1
    r = r && integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean bzmpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzmpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BZMPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BZMPOP);
    p = r; // pin = 1
    r = r && report_error_(builder, integer(builder, level + 1));
    // The counted key list uses sorted-set references here, where BLMPOP uses list references; the
    // rest of the rule mirrors blmpop_statement.
    r = p && report_error_(builder, parseFixedSequence(builder, level + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref)) && r;
    r = p && report_error_(builder, bzmpop_statement_3(builder, level + 1)) && r;
    r = p && bzmpop_statement_4(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean bzmpop_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzmpop_statement_3")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_MIN);
    if (!r) r = consumeToken(builder, REDIS_MAX);
    return r;
  }

  // (COUNT integer)?
  private static boolean bzmpop_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzmpop_statement_4")) return false;
    bzmpop_statement_4_0(builder, level + 1);
    return true;
  }

  // COUNT integer
  private static boolean bzmpop_statement_4_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzmpop_statement_4_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean bzpopmax_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzpopmax_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BZPOPMAX)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, 0);
    r = consumeToken(builder, REDIS_BZPOPMAX);
    p = r; // pin = 1
    // The keys are sorted sets followed by one trailing timeout, and the same lookahead of length
    // 1 leaves that timeout for the integer below.
    r = r && report_error_(builder, parseSequenceAheadLength(builder, level + 1, RedisGeneratedParser::sorted_set_ref, 1));
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

}
