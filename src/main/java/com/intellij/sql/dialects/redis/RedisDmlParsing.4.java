package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.parser.GeneratedParserUtilBase.Parser;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.function;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.integer;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.string_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.timestamp;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

/**
 * Generated grammar rules for Redis data-manipulation statements: deletes of lists, sets,
 * sorted sets, hashes, streams, JSON documents, cuckoo filters and time series, script and
 * function calls, and several key, count and option clauses.
 */
public class RedisDmlParsing {

  /**
   * Shared parser for key references. It goes one level deeper than its caller, so the recursion
   * guard counts it like any other nested rule.
   */
  static final Parser key_ref_parser_ = (b, l) -> {
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  };

  /* ********************************************************** */
  // COUNT <unsigned_integer>
  static boolean count_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "count_clause")) return false;
    if (!nextTokenIs(b, REDIS_COUNT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_COUNT);
    // Once COUNT is consumed the clause is committed: a missing number is reported as an error and
    // the method still returns true through p, so callers will not try another alternative.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    // The section is closed with the pin flag, so on a partial match the consumed tokens stay and
    // an error marker is placed rather than the builder rolling back.
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // DEBUG
  static boolean debug_option(PsiBuilder b, int l) {
    return consumeToken(b, REDIS_DEBUG);
  }

  /* ********************************************************** */
  // DECR <key>
  static boolean decr_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "decr_statement")) return false;
    if (!nextTokenIs(b, REDIS_DECR)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_DECR);
    p = r; // pin = 1
    r = r && string_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // DECRBY <key> <unsigned_integer>
  static boolean decrby_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "decrby_statement")) return false;
    if (!nextTokenIs(b, REDIS_DECRBY)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_DECRBY);
    p = r; // pin = 1
    r = r && report_error_(b, string_ref(b, l + 1));
    // Runs only when the keyword matched (p), even if the key failed, so a missing key still lets
    // the amount be parsed. The amount's result is folded into r last, so either failure makes r
    // false while the pin keeps the statement.
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // cfdel_statement
  static boolean delete_cuckoo_filter_statement(PsiBuilder b, int l) {
    // Single-alternative wrapper with no guard of its own; it only adds a nesting level.
    return cfdel_statement(b, l + 1);
  }

  /* ********************************************************** */
  // hdel_statement
  static boolean delete_hash_table_statement(PsiBuilder b, int l) {
    return hdel_statement(b, l + 1);
  }

  /* ********************************************************** */
  // jsondel_statement | jsonforget_statement
  static boolean delete_json_document_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "delete_json_document_statement")) return false;
    boolean r;
    r = jsondel_statement(b, l + 1);
    // JSONFORGET is tried only when the JSONDEL rule fails to match at all. A pinned partial
    // JSONDEL returns true and blocks this fallback.
    if (!r) r = jsonforget_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // blmpop_statement | blpop_statement | brpop_statement | lmpop_statement | lpop_statement | lrem_statement | ltrim_statement | rpop_statement
  static boolean delete_list_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "delete_list_statement")) return false;
    boolean r;
    r = blmpop_statement(b, l + 1);
    if (!r) r = blpop_statement(b, l + 1);
    if (!r) r = brpop_statement(b, l + 1);
    if (!r) r = lmpop_statement(b, l + 1);
    if (!r) r = lpop_statement(b, l + 1);
    if (!r) r = lrem_statement(b, l + 1);
    if (!r) r = ltrim_statement(b, l + 1);
    if (!r) r = rpop_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // spop_statement | srem_statement
  static boolean delete_set_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "delete_set_statement")) return false;
    // Fast exit on the lookahead token, so the two alternatives are not entered at all for any
    // other keyword.
    if (!nextTokenIs(b, "", REDIS_SPOP, REDIS_SREM)) return false;
    boolean r;
    r = spop_statement(b, l + 1);
    if (!r) r = srem_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // bzmpop_statement | bzpopmax_statement | bzpopmin_statement | zmpop_statement | zpopmax_statement | zpopmin_statement | zrem_statement | zremrangebylex_statement | zremrangebyrank_statement | zremrangebyscore_statement
  static boolean delete_sorted_set_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "delete_sorted_set_statement")) return false;
    boolean r;
    r = bzmpop_statement(b, l + 1);
    if (!r) r = bzpopmax_statement(b, l + 1);
    if (!r) r = bzpopmin_statement(b, l + 1);
    if (!r) r = zmpop_statement(b, l + 1);
    if (!r) r = zpopmax_statement(b, l + 1);
    if (!r) r = zpopmin_statement(b, l + 1);
    if (!r) r = zrem_statement(b, l + 1);
    if (!r) r = zremrangebylex_statement(b, l + 1);
    if (!r) r = zremrangebyrank_statement(b, l + 1);
    if (!r) r = zremrangebyscore_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // delete_list_statement
  //                               | delete_set_statement
  //                               | delete_sorted_set_statement
  //                               | delete_hash_table_statement
  //                               | delete_stream_statement
  //                               | delete_json_document_statement
  //                               | delete_cuckoo_filter_statement
  //                               | delete_time_series_statement
  static boolean delete_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "delete_statement")) return false;
    boolean r;
    // The order is significant because pinned sub-rules claim their keyword. If two groups ever
    // shared a keyword, only the earlier group would see it.
    r = delete_list_statement(b, l + 1);
    if (!r) r = delete_set_statement(b, l + 1);
    if (!r) r = delete_sorted_set_statement(b, l + 1);
    if (!r) r = delete_hash_table_statement(b, l + 1);
    if (!r) r = delete_stream_statement(b, l + 1);
    if (!r) r = delete_json_document_statement(b, l + 1);
    if (!r) r = delete_cuckoo_filter_statement(b, l + 1);
    if (!r) r = delete_time_series_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // xdel_statement | xtrim_statement
  static boolean delete_stream_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "delete_stream_statement")) return false;
    if (!nextTokenIs(b, "", REDIS_XDEL, REDIS_XTRIM)) return false;
    boolean r;
    r = xdel_statement(b, l + 1);
    if (!r) r = xtrim_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // tsdel_statement
  static boolean delete_time_series_statement(PsiBuilder b, int l) {
    // Like the other one-alternative wrappers, this has no lookahead or guard here;
    // tsdel_statement does its own checks.
    return tsdel_statement(b, l + 1);
  }

  /* ********************************************************** */
  // select_statement | upsert_statement | delete_statement
  public static boolean dml_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "dml_statement")) return false;
    boolean r;
    // A collapsing section: a single-child DML_STATEMENT node can be folded into its child instead
    // of wrapping it. The "<dml statement>" text names the expected element in error messages. It
    // is not pinned, so it only succeeds if one alternative does.
    Marker m = enter_section_(b, l, _COLLAPSE_, REDIS_DML_STATEMENT, "<dml statement>");
    // The alternatives are tried in order and the first match wins. Because the alternatives
    // commit through pins, a statement whose keyword matches an earlier alternative is never
    // re-tried by a later one.
    r = select_statement(b, l + 1);
    if (!r) r = upsert_statement(b, l + 1);
    if (!r) r = delete_statement(b, l + 1);
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // DUMP <key>
  static boolean dump_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "dump_statement")) return false;
    if (!nextTokenIs(b, REDIS_DUMP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_DUMP);
    p = r; // pin = 1
    // Unlike DECR, which uses string_ref, the operand here is parsed as a key reference element.
    r = r && parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // DUPLICATE_POLICY <policy_identifier>
  static boolean duplicate_policy_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "duplicate_policy_clause")) return false;
    if (!nextTokenIs(b, REDIS_DUPLICATE_POLICY)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_DUPLICATE_POLICY);
    p = r; // pin = 1
    // Any identifier is accepted here; the allowed policy names are not checked at parse time.
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // ENCODING [ COMPRESSED | UNCOMPRESSED ]
  static boolean encoding_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "encoding_clause")) return false;
    if (!nextTokenIs(b, REDIS_ENCODING)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ENCODING);
    p = r; // pin = 1
    r = r && encoding_clause_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ COMPRESSED | UNCOMPRESSED ]
  private static boolean encoding_clause_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "encoding_clause_1")) return false;
    // The result is ignored: ENCODING with no following mode is accepted as complete.
    encoding_clause_1_0(b, l + 1);
    return true;
  }

  // COMPRESSED | UNCOMPRESSED
  private static boolean encoding_clause_1_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "encoding_clause_1_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_COMPRESSED);
    if (!r) r = consumeToken(b, REDIS_UNCOMPRESSED);
    return r;
  }

  /* ********************************************************** */
  // ERROR <error_identifier>
  static boolean error_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "error_clause")) return false;
    if (!nextTokenIs(b, REDIS_ERROR)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ERROR);
    p = r; // pin = 1
    // Any identifier is accepted as the error name.
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // ( EVAL | EVAL_RO ) <script> <numkeys> <key>... <arg>*
  static boolean eval_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "eval_statement")) return false;
    // Lookahead check on both keyword forms; without it the section and markers would be built for
    // every token.
    if (!nextTokenIs(b, "", REDIS_EVAL, REDIS_EVAL_RO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = eval_statement_0(b, l + 1);
    p = r; // pin = 1
    r = r && report_error_(b, consumeIdentifier(b, l + 1));
    // Pinned after the keyword: a missing key count or key still leaves the statement recognized,
    // and report_error_ records the error while parsing goes on, so the trailing arguments are
    // still consumed. The count is read as an integer and then key_ref_parser_ runs a fixed number
    // of times, which parseFixedSequence presumably takes from that count.
    r = p && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, key_ref_parser_)) && r;
    r = p && eval_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // EVAL | EVAL_RO
  private static boolean eval_statement_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "eval_statement_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_EVAL);
    if (!r) r = consumeToken(b, REDIS_EVAL_RO);
    return r;
  }

  // <arg>*
  private static boolean eval_statement_3(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "eval_statement_3")) return false;
    int c;
    while (true) {
      c = current_position_(b);
      // Loop stops at the first token that is not an identifier; empty_element_parsed_guard_ also
      // breaks it if a pass consumed nothing, which would otherwise spin forever at position c.
      if (!consumeIdentifier(b, l + 1) || !empty_element_parsed_guard_(b, "eval_statement_3", c)) break;
    }
    // Zero arguments are valid, so this part always succeeds.
    return true;
  }

  /* ********************************************************** */
  // ( EVALSHA | EVALSHA_RO ) <sha> <numkeys> <key>... <arg>*
  static boolean evalsha_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "evalsha_statement")) return false;
    if (!nextTokenIs(b, "", REDIS_EVALSHA, REDIS_EVALSHA_RO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = evalsha_statement_0(b, l + 1);
    p = r; // pin = 1
    r = r && report_error_(b, consumeIdentifier(b, l + 1));
    r = p && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, key_ref_parser_)) && r;
    r = p && evalsha_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // EVALSHA | EVALSHA_RO
  private static boolean evalsha_statement_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "evalsha_statement_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_EVALSHA);
    if (!r) r = consumeToken(b, REDIS_EVALSHA_RO);
    return r;
  }

  // <arg>*
  private static boolean evalsha_statement_3(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "evalsha_statement_3")) return false;
    int c;
    while (true) {
      c = current_position_(b);
      if (!consumeIdentifier(b, l + 1) || !empty_element_parsed_guard_(b, "evalsha_statement_3", c)) break;
    }
    return true;
  }

  /* ********************************************************** */
  // EXISTS <key>+
  static boolean exists_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "exists_statement")) return false;
    if (!nextTokenIs(b, REDIS_EXISTS)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_EXISTS);
    p = r; // pin = 1
    r = r && exists_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <key>+
  private static boolean exists_statement_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "exists_statement_1")) return false;
    boolean r;
    // This is a plain section with no pin, so if the first key is missing the marker rolls back
    // and the caller's pin reports the error.
    Marker m = enter_section_(b);
    r = parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
    // One key is required. After that, keys are consumed greedily until a token is not a key
    // reference or no progress is made.
    while (r) {
      int c = current_position_(b);
      if (!parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE) || !empty_element_parsed_guard_(b, "exists_statement_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // EXPANSION <unsigned_integer>
  static boolean expansion_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "expansion_clause")) return false;
    if (!nextTokenIs(b, REDIS_EXPANSION)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_EXPANSION);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // EXPIRETIME <key>
  static boolean expiretime_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "expiretime_statement")) return false;
    if (!nextTokenIs(b, REDIS_EXPIRETIME)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_EXPIRETIME);
    p = r; // pin = 1
    r = r && parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // ( FCALL | FCALL_RO ) <function> <numkeys> <key>... <arg>*
  static boolean fcall_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "fcall_statement")) return false;
    if (!nextTokenIs(b, "", REDIS_FCALL, REDIS_FCALL_RO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = fcall_statement_0(b, l + 1);
    p = r; // pin = 1
    // The function name goes through the function rule, unlike EVAL's script, which is a bare
    // identifier.
    r = r && report_error_(b, function(b, l + 1));
    r = p && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, key_ref_parser_)) && r;
    r = p && fcall_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // FCALL | FCALL_RO
  private static boolean fcall_statement_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "fcall_statement_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_FCALL);
    if (!r) r = consumeToken(b, REDIS_FCALL_RO);
    return r;
  }

  // <arg>*
  private static boolean fcall_statement_3(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "fcall_statement_3")) return false;
    int c;
    while (true) {
      c = current_position_(b);
      if (!consumeIdentifier(b, l + 1) || !empty_element_parsed_guard_(b, "fcall_statement_3", c)) break;
    }
    return true;
  }

  /* ********************************************************** */
  // FILTER_BY_TS <timestamp>+
  static boolean filter_by_ts_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "filter_by_ts_clause")) return false;
    if (!nextTokenIs(b, REDIS_FILTER_BY_TS)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_FILTER_BY_TS);
    p = r; // pin = 1
    r = r && filter_by_ts_clause_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <timestamp>+
  private static boolean filter_by_ts_clause_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "filter_by_ts_clause_1")) return false;
    boolean r;
    // One timestamp is required. Repeats follow the same stop rules as the key list: a
    // non-matching token, or an iteration that did not advance.
    Marker m = enter_section_(b);
    r = timestamp(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!timestamp(b, l + 1) || !empty_element_parsed_guard_(b, "filter_by_ts_clause_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

}
