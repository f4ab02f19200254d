package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {
  // TDIGEST.INFO
  static boolean tdigestinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestinfo_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.INFO");
    // Pin 1 means that once the keyword is consumed, this statement is committed. exit_section_
    // keeps the marker and reports any missing tail as an error instead of rolling back, and the
    // method still returns true through "r || p".
    p = r; // pin = 1
    r = r && tdigest_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    // Returning "r || p" tells the caller the statement was recognised even when its operand
    // failed, so a sibling alternative is not tried on the same keyword.
    return r || p;
  }

  // TDIGEST.MAX
  static boolean tdigestmax_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmax_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.MAX");
    p = r; // pin = 1
    r = r && tdigest_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // COMPRESSION <integer> | OVERRIDE
  static boolean tdigestmerge_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmerge_instruction")) return false;
    // This is a cheap lookahead on the two keywords, so a token that can start neither clause
    // exits before any section or sub-parser is entered.
    if (!nextTokenIs(b, "", REDIS_COMPRESSION, REDIS_OVERRIDE)) return false;
    boolean r;
    // COMPRESSION is tried first. OVERRIDE is tried only if the compression clause fails, so the
    // order matters only when both could match the same token.
    r = compression_clause(b, l + 1);
    if (!r) r = override_option(b, l + 1);
    return r;
  }

  // TDIGEST.MERGE <dst-sketch> <integer> <tdigest-ref> ((COMPRESSION <integer>) | OVERRIDE)*
  static boolean tdigestmerge_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmerge_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.MERGE");
    p = r; // pin = 1
    // The destination sketch is wrapped in report_error_ so that if it is missing, the integer and
    // refs after it are still parsed and the error stays on the sketch.
    r = r && report_error_(b, dst_tdigest_sketch(b, l + 1));
    // Every step after the pinned keyword runs as "p && step && r", so a failed step still lets
    // the next one try. With report_error_ each missing part is flagged at its own place and the
    // parse goes on instead of stopping at the first gap.
    r = p && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer,
        RedisGeneratedParser::tdigest_ref)) && r;
    r = p && tdigestmerge_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ((COMPRESSION <integer>) | OVERRIDE)*
  private static boolean tdigestmerge_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmerge_statement_3")) return false;
    // This loop accepts zero instructions and always returns true, so the trailing options never
    // make the statement fail.
    while (true) {
      int c = current_position_(b);
      if (!tdigestmerge_instruction(b, l + 1)) break;
      // The guard stops the loop when an iteration consumed nothing. Without it a zero-width
      // success would spin forever on the same position.
      if (!empty_element_parsed_guard_(b, "tdigestmerge_statement_3", c)) break;
    }
    return true;
  }

  // TDIGEST.MIN
  static boolean tdigestmin_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmin_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.MIN");
    p = r; // pin = 1
    r = r && tdigest_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TDIGEST.QUANTILE <tdigest-ref> <float>+
  static boolean tdigestquantile_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestquantile_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.QUANTILE");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestquantile_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <float>+
  private static boolean tdigestquantile_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestquantile_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // The first float is required, which is the "+" of <float>+. Extra floats are read in the loop
    // only while r is true.
    r = float_$(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!float_$(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestquantile_statement_2", c)) break;
    }
    // With r false the plain section is rolled back, so a failed first float leaves the builder
    // where it was, and the pinned caller then reports the error.
    exit_section_(b, m, null, r);
    return r;
  }

  // TDIGEST.RANK <tdigest-ref> <value>+
  static boolean tdigestrank_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestrank_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.RANK");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestrank_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <value>+
  private static boolean tdigestrank_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestrank_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // At least one value is required. Further values are read until one fails or the empty-element
    // guard trips.
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestrank_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TDIGEST.RESET
  static boolean tdigestreset_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestreset_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.RESET");
    p = r; // pin = 1
    r = r && tdigest_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TDIGEST.REVRANK <tdigest-ref> <value>+
  static boolean tdigestrevrank_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestrevrank_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.REVRANK");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestrevrank_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <value>+
  private static boolean tdigestrevrank_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestrevrank_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // Same one-or-more rule as the rank list: the first value must parse, then the loop reads the
    // rest.
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestrevrank_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TDIGEST.TRIMMED_MEAN <tdigest-ref> <float> <float>
  static boolean tdigesttrimmedmean_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigesttrimmedmean_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.TRIMMED_MEAN");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    // The first float is wrapped in report_error_ so a missing lower bound is reported while the
    // second float is still tried.
    r = p && report_error_(b, float_$(b, l + 1)) && r;
    r = p && float_$(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TIMESTAMP <timestamp>
  static boolean timestamp_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "timestamp_clause")) return false;
    // This is a lookahead on TIMESTAMP, so callers that try this clause in a list of alternatives
    // pay nothing when it is absent.
    if (!nextTokenIs(b, REDIS_TIMESTAMP)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_TIMESTAMP);
    // The pin is on TIMESTAMP, so TIMESTAMP without a following timestamp is kept as an erroneous
    // clause rather than backtracked.
    p = r; // pin = 1
    r = r && timestamp(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TOPK.ADD <topk-ref> <item>+
  static boolean topkadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkadd_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.ADD");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topkadd_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <item>+
  private static boolean topkadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkadd_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "topkadd_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TOPK.COUNT <topk-ref> <item>+
  static boolean topkcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkcount_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.COUNT");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topkcount_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <item>+
  private static boolean topkcount_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkcount_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "topkcount_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TOPK.INCRBY <topk-ref> <<item> <integer>>+
  static boolean topkincrby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkincrby_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.INCRBY");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topkincrby_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <<item> <integer>>+
  private static boolean topkincrby_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkincrby_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // Each repetition is an item/integer pair. The first pair is required, so TOPK.INCRBY with
    // only a ref fails at this point.
    r = topkincrby_statement_2_0(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!topkincrby_statement_2_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "topkincrby_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // <item> <integer>
  private static boolean topkincrby_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkincrby_statement_2_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = item(b, l + 1);
    // The pair is pinned on the item. An item with no integer after it still counts as consumed,
    // and the error is reported on the missing integer, which keeps the outer loop from treating
    // that input as the end of the list.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TOPK.INFO <topk-ref>
  static boolean topkinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkinfo_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.INFO");
    p = r; // pin = 1
    r = r && topk_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TOPK.LIST <topk-ref> WITHCOUNT?
  static boolean topklist_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topklist_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.LIST");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topklist_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // WITHCOUNT?
  private static boolean topklist_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topklist_statement_2")) return false;
    // The result is ignored on purpose to make WITHCOUNT optional. This helper returns true
    // whether or not the option is present.
    withcount_option(b, l + 1);
    return true;
  }

  // TOPK.QUERY <topk-ref> <item>+
  static boolean topkquery_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkquery_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.QUERY");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topkquery_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <item>+
  private static boolean topkquery_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkquery_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "topkquery_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TOPK.RESERVE <topk-ref> <integer> <integer> <float>
  static boolean topkreserve_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkreserve_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.RESERVE");
    p = r; // pin = 1
    // Both integers and the first float follow the same report-and-continue pattern. Only the last
    // step lacks report_error_ because no step follows it.
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && float_$(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // RETENTION <integer>
  //   | encoding
  //   | CHUNK_SIZE <integer>
  //   | ON_DUPLICATE ON_DUPLICATE_KEYWORD
  //   | labels
  static boolean tsadd_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsadd_instruction")) return false;
    boolean r;
    // The alternatives are tried in order and the first match wins. Each clause is expected to
    // fail without consuming input when its keyword is absent, since no marker here rolls back a
    // partial match.
    r = retention_clause(b, l + 1);
    if (!r) r = encoding_clause(b, l + 1);
    if (!r) r = chunk_size_clause(b, l + 1);
    if (!r) r = on_duplicate_clause(b, l + 1);
    if (!r) r = labels_clause(b, l + 1);
    return r;
  }

  // TS.ADD <time_series_ref> <timestamp> <value> (RETENTION <integer>
  //   | encoding
  //   | CHUNK_SIZE <integer>
  //   | ON_DUPLICATE ON_DUPLICATE_KEYWORD
  //   | labels)*
  static boolean tsadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsadd_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TS.ADD");
    p = r; // pin = 1
    // The ref, timestamp and value are required positions. Each is wrapped so a missing one is
    // flagged and parsing still reaches the optional instructions.
    r = r && report_error_(b, time_series_ref(b, l + 1));
    r = p && report_error_(b, timestamp(b, l + 1)) && r;
    r = p && report_error_(b, value(b, l + 1)) && r;
    // The instruction loop can take any number of clauses, in any order and with repeats. The same
    // clause may appear twice here, and any duplicate check would have to live elsewhere.
    r = p && tsadd_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (RETENTION <integer>
  //   | encoding
  //   | CHUNK_SIZE <integer>
  //   | ON_DUPLICATE ON_DUPLICATE_KEYWORD
  //   | labels)*
  private static boolean tsadd_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsadd_statement_4")) return false;
    while (true) {
      int c = current_position_(b);
      // The loop ends at the first token that starts none of the five clauses, and the statement
      // ends there.
      if (!tsadd_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsadd_statement_4", c)) break;
    }
    return true;
  }

  // RETENTION <integer>
  //   | CHUNK_SIZE <integer>
  //   | DUPLICATE_POLICY DUPLICATE_POLICY_KEYWORD
  //   | labels
  static boolean tsalter_instruction(PsiBuilder b, int l) {
    // The alternatives are as in tsadd_instruction, except that ENCODING and ON_DUPLICATE are not
    // accepted here and DUPLICATE_POLICY is accepted instead.
    if (!recursion_guard_(b, l, "tsalter_instruction")) return false;
    boolean r;
    r = retention_clause(b, l + 1);
    if (!r) r = chunk_size_clause(b, l + 1);
    if (!r) r = duplicate_policy_clause(b, l + 1);
    if (!r) r = labels_clause(b, l + 1);
    return r;
  }

  // TS.ALTER <time_series_ref> (RETENTION <integer>
  //   | CHUNK_SIZE <integer>
  //   | DUPLICATE_POLICY DUPLICATE_POLICY_KEYWORD
  //   | labels)*
  static boolean tsalter_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsalter_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TS.ALTER");
    p = r; // pin = 1
    r = r && report_error_(b, time_series_ref(b, l + 1));
    // The trailing clause list is parsed by tsalter_statement_2 and follows the same pinned
    // pattern: the ref is reported if missing, then the clauses are still parsed.
    r = p && tsalter_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

}
