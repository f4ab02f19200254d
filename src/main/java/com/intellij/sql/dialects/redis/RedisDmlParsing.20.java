package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {

  // FULL [COUNT integer]
  private static boolean xinfo_stream_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement_3_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_FULL);
    p = r; // pin = 1
    // Once FULL is consumed the section is pinned, so a bad COUNT clause is reported inside it
    // instead of backing out to try another branch; this method only returns false when FULL is
    // absent.
    r = r && xinfo_stream_statement_3_0_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean xinfo_stream_statement_3_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement_3_0_1")) return false;
    // The result is ignored because the COUNT clause is optional; the method returns true whether
    // or not COUNT matched.
    xinfo_stream_statement_3_0_1_0(b, l + 1);
    return true;
  }

  private static boolean xinfo_stream_statement_3_0_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement_3_0_1_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    // COUNT pins the section, so a missing integer after it is reported as an error at that point
    // and the method still returns true to its caller.
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XLEN stream_ref
  static boolean xlen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xlen_statement")) return false;
    // This quick token check rejects the statement before a marker is opened, so trying this
    // alternative costs nothing when the next token is not XLEN.
    if (!nextTokenIs(b, REDIS_XLEN)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XLEN);
    p = r; // pin = 1
    r = r && stream_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XPENDING stream_ref stream_group [xpending_tail]
  static boolean xpending_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_statement")) return false;
    if (!nextTokenIs(b, REDIS_XPENDING)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XPENDING);
    p = r; // pin = 1
    // After the pinned keyword every later element is still parsed even when an earlier one
    // failed; report_error_ records the failure and keeps going, so one mistake does not hide the
    // rest of the statement.
    r = r && report_error_(b, stream_ref(b, l + 1));
    // The order "p && ... && r" calls the element before r is checked, so stream_group is parsed
    // even when stream_ref failed, and any failure still leaves r false.
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    // The optional tail is the last element and is not wrapped in report_error_, because its
    // wrapper always returns true.
    r = p && xpending_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean xpending_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_statement_3")) return false;
    xpending_tail(b, l + 1);
    return true;
  }

  // [IDLE integer] ("-" | identifier) ("+" | identifier) integer [stream_consumer]
  static boolean xpending_tail(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail")) return false;
    // This section has no pin: if any element fails, the marker rolls back the whole tail and
    // returns false, so a partial tail such as "IDLE 5 -" with no end bound consumes nothing.
    Marker m = enter_section_(b);
    // xpending_tail_0 always returns true, so a missing IDLE clause never stops the tail; the
    // start bound is the first element that is required.
    boolean r = xpending_tail_0(b, l + 1);
    r = r && xpending_tail_1(b, l + 1);
    r = r && xpending_tail_2(b, l + 1);
    r = r && integer(b, l + 1);
    r = r && xpending_tail_4(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  private static boolean xpending_tail_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_0")) return false;
    xpending_tail_0_0(b, l + 1);
    return true;
  }

  // IDLE integer
  private static boolean xpending_tail_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_0_0")) return false;
    Marker m = enter_section_(b);
    // There is no pin here, unlike the COUNT clauses: IDLE without an integer rolls back to before
    // IDLE instead of being reported at that point.
    boolean r = consumeToken(b, REDIS_IDLE);
    r = r && integer(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // "-" | identifier
  private static boolean xpending_tail_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_1")) return false;
    Marker m = enter_section_(b);
    // The literal "-" is tried before identifier; either one is accepted as the start bound, so an
    // explicit id written as an identifier also matches.
    boolean r = consumeToken(b, "-");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // "+" | identifier
  private static boolean xpending_tail_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_2")) return false;
    Marker m = enter_section_(b);
    // The literal "+" is tried first, then an identifier, for the end bound.
    boolean r = consumeToken(b, "+");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // [stream_consumer]
  private static boolean xpending_tail_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_4")) return false;
    stream_consumer(b, l + 1);
    return true;
  }

  // XRANGE stream_ref stream_filter_clause [COUNT integer]
  static boolean xrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrange_statement")) return false;
    if (!nextTokenIs(b, REDIS_XRANGE)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XRANGE);
    p = r; // pin = 1
    // stream_filter_clause gives the range between stream_ref and the optional COUNT; its shape is
    // decided by that rule, not here.
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_filter_clause(b, l + 1)) && r;
    r = p && xrange_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean xrange_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrange_statement_3")) return false;
    xrange_statement_3_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean xrange_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrange_statement_3_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XREAD [COUNT integer] [BLOCK integer] streams_clause
  static boolean xread_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement")) return false;
    if (!nextTokenIs(b, REDIS_XREAD)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XREAD);
    p = r; // pin = 1
    // The COUNT and BLOCK clauses are optional and their wrappers always return true, so
    // report_error_ here only matters if a pinned clause inside them reports an error.
    r = r && report_error_(b, xread_statement_1(b, l + 1));
    r = p && report_error_(b, xread_statement_2(b, l + 1)) && r;
    // streams_clause is the only required element after XREAD. When it is missing, the pin on
    // XREAD makes the method still return true, with an error recorded.
    r = p && streams_clause(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [COUNT integer]
  private static boolean xread_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement_1")) return false;
    xread_statement_1_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean xread_statement_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement_1_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [BLOCK integer]
  private static boolean xread_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement_2")) return false;
    xread_statement_2_0(b, l + 1);
    return true;
  }

  // BLOCK integer
  private static boolean xread_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement_2_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_BLOCK);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XREADGROUP GROUP stream_group stream_consumer [COUNT integer] [BLOCK integer] [NOACK] streams_clause
  static boolean xreadgroup_group_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement")) return false;
    // Only the first token is checked ahead; GROUP is checked by consumeTokens below.
    if (!nextTokenIs(b, REDIS_XREADGROUP)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    // Both keywords have to match in a row before the section pins: "XREADGROUP" followed by
    // anything other than GROUP fails without an error and lets other alternatives be tried.
    r = consumeTokens(b, 2, REDIS_XREADGROUP, REDIS_GROUP);
    // The pin is 2, so the section is pinned only after both XREADGROUP and GROUP have been
    // consumed.
    p = r; // pin = 2
    r = r && report_error_(b, stream_group(b, l + 1));
    r = p && report_error_(b, stream_consumer(b, l + 1)) && r;
    // COUNT, BLOCK and NOACK are tried in this fixed order; written in another order, the later
    // clauses are not recognized as optional and parsing falls to streams_clause.
    r = p && report_error_(b, xreadgroup_group_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, xreadgroup_group_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, xreadgroup_group_statement_6(b, l + 1)) && r;
    r = p && streams_clause(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [COUNT integer]
  private static boolean xreadgroup_group_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_4")) return false;
    xreadgroup_group_statement_4_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean xreadgroup_group_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_4_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [BLOCK integer]
  private static boolean xreadgroup_group_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_5")) return false;
    xreadgroup_group_statement_5_0(b, l + 1);
    return true;
  }

  // BLOCK integer
  private static boolean xreadgroup_group_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_5_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_BLOCK);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [NOACK]
  private static boolean xreadgroup_group_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_6")) return false;
    // NOACK is a single keyword with no argument, so no marker is needed; a missing NOACK leaves
    // the input unchanged.
    consumeToken(b, REDIS_NOACK);
    return true;
  }

  // XREVRANGE stream_ref ("+" | identifier) ("-" | identifier) [COUNT integer]
  static boolean xrevrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement")) return false;
    if (!nextTokenIs(b, REDIS_XREVRANGE)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XREVRANGE);
    p = r; // pin = 1
    r = r && report_error_(b, stream_ref(b, l + 1));
    // The bounds run in reverse compared with XPENDING: the end bound "+" comes first and the
    // start bound "-" second.
    r = p && report_error_(b, xrevrange_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, xrevrange_statement_3(b, l + 1)) && r;
    r = p && xrevrange_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // "+" | identifier
  private static boolean xrevrange_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r = consumeToken(b, "+");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // "-" | identifier
  private static boolean xrevrange_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement_3")) return false;
    Marker m = enter_section_(b);
    boolean r = consumeToken(b, "-");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // [COUNT integer]
  private static boolean xrevrange_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement_4")) return false;
    xrevrange_statement_4_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean xrevrange_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement_4_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XSETID stream_ref stream_id [ENTRIESADDED integer] [MAXDELETEDID stream_id]
  static boolean xsetid_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement")) return false;
    if (!nextTokenIs(b, REDIS_XSETID)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XSETID);
    p = r; // pin = 1
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_id(b, l + 1)) && r;
    r = p && report_error_(b, xsetid_statement_3(b, l + 1)) && r;
    // ENTRIESADDED has to come before MAXDELETEDID; the two optional clauses are tried only in
    // this order.
    r = p && xsetid_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ENTRIESADDED integer]
  private static boolean xsetid_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement_3")) return false;
    xsetid_statement_3_0(b, l + 1);
    return true;
  }

  // ENTRIESADDED integer
  private static boolean xsetid_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement_3_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_ENTRIESADDED);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [MAXDELETEDID stream_id]
  private static boolean xsetid_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement_4")) return false;
    xsetid_statement_4_0(b, l + 1);
    return true;
  }

  // MAXDELETEDID stream_id
  private static boolean xsetid_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement_4_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_MAXDELETEDID);
    p = r; // pin = 1
    r = r && stream_id(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XTRIM stream_ref (MAXLEN | MINID) [modifier] integer [tail]
  static boolean xtrim_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement")) return false;
    if (!nextTokenIs(b, REDIS_XTRIM)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XTRIM);
    p = r; // pin = 1
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, xtrim_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, xtrim_statement_3(b, l + 1)) && r;
    // The integer threshold is required, and it comes after the optional modifier from
    // xtrim_statement_3.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && xtrim_statement_5(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // MAXLEN | MINID
  private static boolean xtrim_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement_2")) return false;
    boolean r = false;
    // MAXLEN is tried before MINID; each is a separate keyword, so the order does not change which
    // input matches.
    r = consumeToken(b, REDIS_MAXLEN);
    if (!r) r = consumeToken(b, REDIS_MINID);
    return r;
  }

  private static boolean xtrim_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement_3")) return false;
    // The result is ignored, so this optional part always succeeds and the required integer that
    // follows is parsed next.
    xtrim_statement_3_0(b, l + 1);
    return true;
  }
}
