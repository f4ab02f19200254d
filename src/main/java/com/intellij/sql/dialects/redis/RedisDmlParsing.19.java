package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;

/**
 * Parsing rules for the stream commands that start with XCLAIM, XDEL, XGROUP and XINFO. Each
 * method returns true when its rule matched or was pinned; l is the nesting depth that
 * recursion_guard_ checks.
 */
public class RedisDmlParsing {

  // xautoclaim_statement_5 ::= '-' | identifier
  private static boolean xautoclaim_statement_5(PsiBuilder b, int l) {
    // Alternatives: a literal '-' is tried first, then an identifier. The section rolls back if
    // neither matches.
    if (!recursion_guard_(b, l, "xautoclaim_statement_5")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = consumeToken(b, "-");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // xautoclaim_statement_6 ::= xautoclaim_statement_6_0?
  private static boolean xautoclaim_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xautoclaim_statement_6")) return false;
    // The result is ignored on purpose, because the group is optional. A failed pin has already
    // reported its own error.
    xautoclaim_statement_6_0(b, l + 1);
    return true;
  }

  // xautoclaim_statement_6_0 ::= COUNT integer
  private static boolean xautoclaim_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xautoclaim_statement_6_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_COUNT);
    // COUNT alone pins the group. "COUNT" with no integer is then kept as an error here, and the
    // optional wrapper still succeeds.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // JUSTID?
  private static boolean xautoclaim_statement_7(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xautoclaim_statement_7")) return false;
    // The result is discarded because JUSTID is optional here. The method always succeeds once the
    // depth guard passes.
    consumeToken(b, RedisTypes.REDIS_JUSTID);
    return true;
  }

  /* ********************************************************** */
  // XCLAIM stream_ref stream_group stream_consumer integer stream_id+ (IDLE integer)? (TIME integer)? (RETRYCOUNT integer)? FORCE? JUSTID? (LASTID stream_id)?
  static boolean xclaim_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement")) return false;
    // This cheap look-ahead lets the method return false before a section is opened when the
    // keyword does not match.
    if (!nextTokenIs(b, RedisTypes.REDIS_XCLAIM)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, RedisTypes.REDIS_XCLAIM);
    p = r; // pin = 1
    // Once XCLAIM is consumed, each later part is tried even after an earlier one fails.
    // report_error_ records the error, and r carries the failure, so the tree still covers the
    // whole statement.
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && report_error_(b, stream_consumer(b, l + 1)) && r;
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_6(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_7(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_8(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_9(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_10(b, l + 1)) && r;
    // The last part is not wrapped in report_error_, because exit_section_ reports any remaining
    // error for the section.
    r = p && xclaim_statement_11(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning p makes a pinned but broken statement count as matched, so callers do not try
    // other alternatives over the same tokens.
    return r || p;
  }

  // stream_id+
  private static boolean xclaim_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_5")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = stream_id(b, l + 1);
    // One or more ids. The first id is required, and further ids are taken greedily until one
    // fails to parse.
    while (r) {
      int c = current_position_(b);
      if (!stream_id(b, l + 1)) break;
      // This stops the loop if an iteration consumed no tokens, which would otherwise repeat
      // forever at the same position.
      if (!empty_element_parsed_guard_(b, "xclaim_statement_5", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // xclaim_statement_6 ::= xclaim_statement_6_0?
  private static boolean xclaim_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_6")) return false;
    xclaim_statement_6_0(b, l + 1);
    return true;
  }

  // xclaim_statement_6_0 ::= IDLE integer
  private static boolean xclaim_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_6_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_IDLE);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // xclaim_statement_7 ::= xclaim_statement_7_0?
  private static boolean xclaim_statement_7(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_7")) return false;
    xclaim_statement_7_0(b, l + 1);
    return true;
  }

  // xclaim_statement_7_0 ::= TIME integer
  private static boolean xclaim_statement_7_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_7_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_TIME);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // xclaim_statement_8 ::= xclaim_statement_8_0?
  private static boolean xclaim_statement_8(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_8")) return false;
    xclaim_statement_8_0(b, l + 1);
    return true;
  }

  // xclaim_statement_8_0 ::= RETRYCOUNT integer
  private static boolean xclaim_statement_8_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_8_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_RETRYCOUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // FORCE?
  private static boolean xclaim_statement_9(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_9")) return false;
    // FORCE and JUSTID are independent optional flags, checked only in this fixed order after
    // RETRYCOUNT.
    consumeToken(b, RedisTypes.REDIS_FORCE);
    return true;
  }

  // JUSTID?
  private static boolean xclaim_statement_10(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_10")) return false;
    consumeToken(b, RedisTypes.REDIS_JUSTID);
    return true;
  }

  // xclaim_statement_11 ::= xclaim_statement_11_0?
  private static boolean xclaim_statement_11(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_11")) return false;
    xclaim_statement_11_0(b, l + 1);
    return true;
  }

  // xclaim_statement_11_0 ::= LASTID stream_id
  private static boolean xclaim_statement_11_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_11_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_LASTID);
    p = r; // pin = 1
    // LASTID pins the group, so "LASTID" without an id still forms a node and records an error.
    r = r && stream_id(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XDEL stream_ref ('*' | stream_id)+
  static boolean xdel_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xdel_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XDEL)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, RedisTypes.REDIS_XDEL);
    p = r; // pin = 1
    r = r && report_error_(b, stream_ref(b, l + 1));
    // Unlike the XCLAIM id list, each element here may also be a literal '*'.
    r = p && xdel_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ('*' | stream_id)+
  private static boolean xdel_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xdel_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = xdel_statement_2_0(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!xdel_statement_2_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "xdel_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // '*' | stream_id
  private static boolean xdel_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xdel_statement_2_0")) return false;
    boolean r;
    // '*' is tried before stream_id, so a star is always taken as the literal token.
    r = consumeToken(b, "*");
    if (!r) r = stream_id(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // XGROUP  CREATE stream_id stream_group ('$' | stream_id) MKSTREAM? xgroup_create_statement_6?
  static boolean xgroup_create_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // Both keywords must match before the pin takes effect. So on "XGROUP DESTROY" this rule fails
    // without consuming anything, and the sibling XGROUP rules get their turn.
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_CREATE);
    // Pin 2 means that once both keywords are consumed, errors in later parts are reported inside
    // this statement instead of rejecting it.
    p = r; // pin = 2
    // This rule parses stream_id where the sibling XGROUP rules use stream_ref. It follows the
    // grammar line above as written.
    r = r && report_error_(b, stream_id(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && report_error_(b, xgroup_create_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, xgroup_create_statement_5(b, l + 1)) && r;
    r = p && xgroup_create_statement_6(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // '$' | stream_id
  private static boolean xgroup_create_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement_4")) return false;
    boolean r;
    // The '$' literal is tried before stream_id, so it never falls through to id parsing.
    r = consumeToken(b, "$");
    if (!r) r = stream_id(b, l + 1);
    return r;
  }

  // MKSTREAM?
  private static boolean xgroup_create_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement_5")) return false;
    consumeToken(b, RedisTypes.REDIS_MKSTREAM);
    return true;
  }

  // xgroup_create_statement_6?
  private static boolean xgroup_create_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement_6")) return false;
    xgroup_create_statement_6_0(b, l + 1);
    return true;
  }

  // ENTRIESREAD integer
  private static boolean xgroup_create_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement_6_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_ENTRIESREAD);
    // ENTRIESREAD pins the group, so a missing integer is reported instead of the keyword being
    // left unparsed.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XGROUP CREATECONSUMER stream_ref stream_group stream_consumer
  static boolean xgroup_createconsumer_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_createconsumer_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_CREATECONSUMER);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    // A missing consumer is reported by exit_section_, and the statement still returns true
    // through p.
    r = p && stream_consumer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XGROUP DELCONSUMER stream_ref stream_group stream_consumer
  static boolean xgroup_delconsumer_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_delconsumer_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_DELCONSUMER);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && stream_consumer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XGROUP DESTROY stream_ref stream_group
  static boolean xgroup_destroy_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_destroy_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_DESTROY);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && stream_group(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XGROUP SETID stream_ref stream_group ('$' | stream_id) xgroup_setid_statement_5?
  static boolean xgroup_setid_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_setid_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_SETID);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && report_error_(b, xgroup_setid_statement_4(b, l + 1)) && r;
    r = p && xgroup_setid_statement_5(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // '$' | stream_id
  private static boolean xgroup_setid_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_setid_statement_4")) return false;
    boolean r;
    r = consumeToken(b, "$");
    if (!r) r = stream_id(b, l + 1);
    return r;
  }

  // xgroup_setid_statement_5?
  private static boolean xgroup_setid_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_setid_statement_5")) return false;
    xgroup_setid_statement_5_0(b, l + 1);
    return true;
  }

  // ENTRIESREAD integer
  private static boolean xgroup_setid_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_setid_statement_5_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_ENTRIESREAD);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XINFO CONSUMERS stream_ref stream_group
  static boolean xinfo_consumers_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_consumers_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XINFO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XINFO, RedisTypes.REDIS_CONSUMERS);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && stream_group(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XINFO GROUPS stream_ref
  static boolean xinfo_groups_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_groups_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XINFO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XINFO, RedisTypes.REDIS_GROUPS);
    p = r; // pin = 2
    // With no optional tail, a failed stream_ref is reported at section exit.
    r = r && stream_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XINFO STREAM stream_ref xinfo_stream_statement_3_0?
  static boolean xinfo_stream_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XINFO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XINFO, RedisTypes.REDIS_STREAM);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    // The tail is optional and always returns true, so r depends only on the keywords and
    // stream_ref.
    r = p && xinfo_stream_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // xinfo_stream_statement_3_0?
  private static boolean xinfo_stream_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement_3")) return false;
    xinfo_stream_statement_3_0(b, l + 1);
    return true;
  }

}
