package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.dst_set;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.integer;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.set_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.string_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.tdigest_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.value;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

/*
 * Parsing rules for Redis set, string, stream and t-digest commands,
 * plus the stream consumer-group dispatch.
 */
public class RedisDmlParsing {

  static boolean spop_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "spop_statement")) return false;
    if (!nextTokenIs(b, REDIS_SPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_SPOP);
    p = r; // pin = 1
    // Pin is 1, so once SPOP is consumed the rule counts as matched: a missing set reference is
    // reported as an error and parsing goes on rather than backtracking.
    r = r && report_error_(b, set_ref(b, l + 1));
    // The optional count is tried only when the keyword matched (p), and r stays false if the set
    // reference failed, so the error from that step is kept.
    r = p && spop_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning r || p makes a statement that starts with SPOP succeed for its caller even when
    // later parts are broken; the error markers are left in the tree.
    return r || p;
  }

  // integer?
  private static boolean spop_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "spop_statement_2")) return false;
    integer(b, l + 1);
    return true;
  }

  static boolean srandmember_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "srandmember_statement")) return false;
    if (!nextTokenIs(b, REDIS_SRANDMEMBER)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_SRANDMEMBER);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    r = p && srandmember_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // integer?
  private static boolean srandmember_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "srandmember_statement_2")) return false;
    integer(b, l + 1);
    return true;
  }

  static boolean srem_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "srem_statement")) return false;
    if (!nextTokenIs(b, REDIS_SREM)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_SREM);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    r = p && srem_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value+
  private static boolean srem_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "srem_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      // Stops the loop when an iteration matched without advancing, which would otherwise repeat
      // forever at the same position.
      if (!empty_element_parsed_guard_(b, "srem_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean sscan_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement")) return false;
    if (!nextTokenIs(b, REDIS_SSCAN)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_SSCAN);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    // Each step past the pin is wrapped in report_error_ so a failure is flagged but the later
    // clauses are still attempted.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && report_error_(b, sscan_statement_3(b, l + 1)) && r;
    // MATCH and COUNT are both optional and fixed in this order; COUNT written before MATCH leaves
    // MATCH unparsed.
    r = p && sscan_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // sscan_statement_3_0?
  private static boolean sscan_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement_3")) return false;
    sscan_statement_3_0(b, l + 1);
    return true;
  }

  // MATCH identifier
  private static boolean sscan_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement_3_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // MATCH is pinned, so a MATCH with no identifier after it still counts as the clause and
    // reports an error.
    r = consumeToken(b, REDIS_MATCH);
    p = r; // pin = 1
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // sscan_statement_4_0?
  private static boolean sscan_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement_4")) return false;
    sscan_statement_4_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean sscan_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement_4_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    // COUNT is pinned the same way: COUNT with no integer still counts as the clause and reports
    // an error.
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Ordered choice: the first alternative that succeeds wins. Each pinned alternative returns true
   * once its keyword is consumed, so an earlier one matching a shared prefix keeps the later ones
   * from being tried.
   */
  static boolean stream_consumer_group_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "stream_consumer_group_statement")) return false;
    boolean r;
    r = xack_statement(b, l + 1);
    if (!r) r = xautoclaim_statement(b, l + 1);
    if (!r) r = xclaim_statement(b, l + 1);
    if (!r) r = xgroup_create_statement(b, l + 1);
    if (!r) r = xgroup_createconsumer_statement(b, l + 1);
    if (!r) r = xgroup_delconsumer_statement(b, l + 1);
    if (!r) r = xgroup_destroy_statement(b, l + 1);
    if (!r) r = xgroup_setid_statement(b, l + 1);
    if (!r) r = xinfo_consumers_statement(b, l + 1);
    if (!r) r = xinfo_groups_statement(b, l + 1);
    if (!r) r = xpending_statement(b, l + 1);
    if (!r) r = xreadgroup_group_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // ("-" | identifier) ("+" | identifier)
  public static boolean stream_filter_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "stream_filter_clause")) return false;
    boolean r, p;
    // Marks the clause as REDIS_STREAM_FILTER_CLAUSE; pin 1 means a start bound alone still yields
    // the node, with an error for the missing end.
    Marker m = enter_section_(b, l, 0, REDIS_STREAM_FILTER_CLAUSE, "<stream filter clause>");
    r = stream_filter_clause_0(b, l + 1);
    p = r; // pin = 1
    r = r && stream_filter_clause_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // "-" | identifier
  private static boolean stream_filter_clause_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "stream_filter_clause_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // "-" is tried before an identifier as the start bound, and "+" likewise as the end bound, so
    // either literal or a named id is accepted.
    r = consumeToken(b, "-");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // "+" | identifier
  private static boolean stream_filter_clause_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "stream_filter_clause_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, "+");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // STREAMS followed by a dual sequence of stream_ref and stream_id
  static boolean streams_clause(PsiBuilder b, int l) {
    // STREAMS is followed by two lists of equal length that parseDualSequence pairs up, for
    // example "STREAMS s1 s2 0 0" gives the pairs s1/0 and s2/0.
    if (!recursion_guard_(b, l, "streams_clause")) return false;
    if (!nextTokenIs(b, REDIS_STREAMS)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_STREAMS);
    p = r; // pin = 1
    // Both element parsers are passed as method references, so this rule decides nothing about how
    // the stream names and ids are split.
    r = r && parseDualSequence(b, l + 1, RedisGeneratedParser::stream_ref, RedisGeneratedParser::stream_id);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean strlen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "strlen_statement")) return false;
    if (!nextTokenIs(b, REDIS_STRLEN)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_STRLEN);
    p = r; // pin = 1
    // With a single argument after the pin, a failure returns true through p and the error is left
    // for exit_section_ to report.
    r = r && string_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean substr_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "substr_statement")) return false;
    if (!nextTokenIs(b, REDIS_SUBSTR)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_SUBSTR);
    p = r; // pin = 1
    r = r && report_error_(b, string_ref(b, l + 1));
    // SUBSTR needs exactly two integers after the key; only the first is wrapped in report_error_
    // because the last result feeds r directly.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean sunion_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sunion_statement")) return false;
    if (!nextTokenIs(b, REDIS_SUNION)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_SUNION);
    p = r; // pin = 1
    // At least one set reference is needed; with none, the rule still succeeds through the pin and
    // reports an error.
    r = r && sunion_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // set_ref+
  private static boolean sunion_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sunion_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = set_ref(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!set_ref(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "sunion_statement_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean sunionstore_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sunionstore_statement")) return false;
    if (!nextTokenIs(b, REDIS_SUNIONSTORE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_SUNIONSTORE);
    p = r; // pin = 1
    // The destination comes first and must be followed by one or more source sets; a missing
    // destination is reported, but the sources are still parsed.
    r = r && report_error_(b, dst_set(b, l + 1));
    r = p && sunionstore_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // set_ref+
  private static boolean sunionstore_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sunionstore_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = set_ref(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!set_ref(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "sunionstore_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /**
   * Unlike the other statements there is no nextTokenIs precheck; the dotted keyword is matched by
   * its text "TDIGEST.ADD", so a mismatch costs a section enter and exit rather than an early
   * return.
   */
  static boolean tdigestadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestadd_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // The keyword is compared as a text literal, so its spelling must match the command exactly,
    // dot included.
    r = consumeToken(b, "TDIGEST.ADD");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestadd_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value+
  private static boolean tdigestadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestadd_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestadd_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tdigestbyrank_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestbyrank_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TDIGEST.BYRANK");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestbyrank_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // integer+
  private static boolean tdigestbyrank_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestbyrank_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = integer(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!integer(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestbyrank_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tdigestbyrevrank_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestbyrevrank_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // Matched by text like the other TDIGEST keywords; BYREVRANK takes the same integer list as
    // BYRANK.
    r = consumeToken(b, "TDIGEST.BYREVRANK");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestbyrevrank_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // integer+
  private static boolean tdigestbyrevrank_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestbyrevrank_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = integer(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!integer(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestbyrevrank_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tdigestcdf_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestcdf_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TDIGEST.CDF");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestcdf_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value+
  private static boolean tdigestcdf_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestcdf_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestcdf_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tdigestcreate_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestcreate_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TDIGEST.CREATE");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestcreate_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // compression_clause?
  private static boolean tdigestcreate_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestcreate_statement_2")) return false;
    compression_clause(b, l + 1);
    return true;
  }

}
