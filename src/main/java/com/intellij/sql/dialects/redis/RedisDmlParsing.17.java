package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;

/**
 * Hand-written-style recursive-descent rules for the Redis time-series commands; each method
 * returns true when its rule matched, and callers pass depth l + 1 so recursion_guard_ can stop
 * runaway nesting.
 */
public class RedisDmlParsing {
  // tsalter_instruction*
  private static boolean tsalter_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsalter_statement_2")) return false;
    int c = current_position_(b);
    while (true) {
      if (!tsalter_instruction(b, l + 1)) break;
      // Without this guard an instruction that succeeds while consuming nothing would loop
      // forever; the loop stops as soon as the position c stops moving.
      if (!empty_element_parsed_guard_(b, "tsalter_statement_2", c)) break;
      c = current_position_(b);
    }
    // Zero instructions is a valid match, so this always succeeds once past the recursion guard.
    return true;
  }

  static boolean tscreate_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tscreate_instruction")) return false;
    boolean r;
    // Alternatives are tried in order and the first match wins; each is a separate clause, so the
    // order only matters if two clauses could start with the same token.
    r = retention_clause(b, l + 1);
    if (!r) r = chunk_size_clause(b, l + 1);
    if (!r) r = duplicate_policy_clause(b, l + 1);
    if (!r) r = labels_clause(b, l + 1);
    if (!r) r = encoding_clause(b, l + 1);
    return r;
  }

  static boolean tscreate_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tscreate_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.CREATE");
    // Once the command keyword is consumed the rule is pinned, so later failures are reported as
    // errors inside this statement instead of rolling back and letting another statement rule try.
    p = r; // pin = 1
    // report_error_ records a missing series ref but lets parsing continue, so one missing piece
    // still lets the following parts be matched.
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    // The instruction is required here, not optional: "TS.CREATE key" with no clause leaves r
    // false, but since p is set the statement still returns true and the error is kept inside the
    // section.
    r = p && tscreate_instruction(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning r || p means a pinned statement counts as parsed even when its tail failed, which
    // keeps the caller from backtracking over the keyword.
    return r || p;
  }

  static boolean tscreaterule_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tscreaterule_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.CREATERULE");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    // Each step is ANDed with p first so it still runs after an earlier step failed, and with r
    // last so one failure keeps the whole result false.
    r = p && report_error_(b, RedisGeneratedParser.dst_time_series(b, l + 1)) && r;
    r = p && report_error_(b, consumeToken(b, RedisTypes.REDIS_AGGREGATION)) && r;
    r = p && report_error_(b, consumeIdentifier(b, l + 1)) && r;
    r = p && report_error_(b, RedisGeneratedParser.integer(b, l + 1)) && r;
    // The trailing integer is optional, so this last step never fails by itself.
    r = p && tscreaterule_statement_6(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // integer?
  private static boolean tscreaterule_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tscreaterule_statement_6")) return false;
    RedisGeneratedParser.integer(b, l + 1);
    return true;
  }

  static boolean tsdecrby_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsdecrby_instruction")) return false;
    boolean r;
    r = timestamp_clause(b, l + 1);
    if (!r) r = retention_clause(b, l + 1);
    if (!r) r = chunk_size_clause(b, l + 1);
    if (!r) r = labels_clause(b, l + 1);
    if (!r) r = uncompressed_option(b, l + 1);
    return r;
  }

  static boolean tsdecrby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsdecrby_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.DECRBY");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && report_error_(b, RedisGeneratedParser.float_$(b, l + 1)) && r;
    r = p && tsdecrby_instruction(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean tsdel_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsdel_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.DEL");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && report_error_(b, RedisGeneratedParser.timestamp(b, l + 1)) && r;
    // Two timestamps are required, the second without report_error_, so a missing end timestamp
    // only clears r and the section reports it on exit.
    r = p && RedisGeneratedParser.timestamp(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean tsdeleterule_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsdeleterule_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.DELETERULE");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    // The destination is the final required part; its failure is reported by exit_section_ because
    // p is already set.
    r = p && RedisGeneratedParser.dst_time_series(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean tsget_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsget_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.GET");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && tsget_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // latest_option?
  private static boolean tsget_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsget_statement_2")) return false;
    latest_option(b, l + 1);
    return true;
  }

  static boolean tsincrby_instruction(PsiBuilder b, int l) {
    // Accepts exactly the same clauses as the decrement form; changes to tsdecrby_instruction also
    // change this one.
    return tsdecrby_instruction(b, l + 1);
  }

  static boolean tsincrby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsincrby_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.INCRBY");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && report_error_(b, RedisGeneratedParser.float_$(b, l + 1)) && r;
    r = p && tsincrby_instruction(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean tsinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsinfo_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.INFO");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && tsinfo_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // debug_option?
  private static boolean tsinfo_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsinfo_statement_2")) return false;
    debug_option(b, l + 1);
    return true;
  }

  static boolean tsmadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmadd_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.MADD");
    p = r; // pin = 1
    // The ref/timestamp/value triples follow with no report_error_, so "TS.MADD" alone fails r but
    // stays pinned.
    r = r && tsmadd_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (time_series_ref timestamp value)+
  private static boolean tsmadd_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmadd_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = tsmadd_statement_1_0(b, l + 1);
    int c = current_position_(b);
    // The first triple is mandatory; the loop only runs after it matched, giving one-or-more.
    while (r) {
      if (!tsmadd_statement_1_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsmadd_statement_1", c)) break;
      c = current_position_(b);
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // time_series_ref timestamp value
  private static boolean tsmadd_statement_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmadd_statement_1_0")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = RedisGeneratedParser.time_series_ref(b, l + 1);
    // Each triple pins on its series ref, so a ref followed by a bad timestamp or value is an
    // error, not the end of the list.
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.timestamp(b, l + 1));
    r = p && RedisGeneratedParser.value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean tsmget_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmget_instruction")) return false;
    boolean r;
    r = selected_labels_clause(b, l + 1);
    if (!r) r = withlabels_option(b, l + 1);
    if (!r) r = latest_option(b, l + 1);
    return r;
  }

  static boolean tsmget_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmget_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.MGET");
    p = r; // pin = 1
    // Options before FILTER may be absent; the loop always succeeds, so report_error_ never fires
    // on this step.
    r = r && report_error_(b, tsmget_statement_1(b, l + 1));
    r = p && report_error_(b, consumeToken(b, RedisTypes.REDIS_FILTER)) && r;
    // At least one identifier must follow FILTER.
    r = p && tsmget_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // tsmget_instruction*
  private static boolean tsmget_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmget_statement_1")) return false;
    int c = current_position_(b);
    while (true) {
      if (!tsmget_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsmget_statement_1", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  // ID+
  private static boolean tsmget_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmget_statement_3")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeIdentifier(b, l + 1);
    int c = current_position_(b);
    while (r) {
      if (!consumeIdentifier(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsmget_statement_3", c)) break;
      c = current_position_(b);
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /**
   * Same clause set as tsrange_instruction plus label selection and WITHLABELS; keep both in step
   * when adding range clauses.
   */
  static boolean tsmrange_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmrange_instruction")) return false;
    boolean r;
    r = filter_by_ts_clause(b, l + 1);
    if (!r) r = filter_by_value_clause(b, l + 1);
    if (!r) r = count_clause(b, l + 1);
    if (!r) r = aggregation_clause(b, l + 1);
    if (!r) r = selected_labels_clause(b, l + 1);
    if (!r) r = withlabels_option(b, l + 1);
    if (!r) r = latest_option(b, l + 1);
    return r;
  }

  static boolean tsmrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmrange_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.MRANGE");
    p = r; // pin = 1
    // Shared with TS.MREVRANGE, so the forward and reverse multi-range commands accept identical
    // tails.
    r = r && tsmrange_tail(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Not pinned: the marker is rolled back on failure, and the caller reports it. Order is start
   * timestamp, end timestamp, options, FILTER, one or more identifiers, optional GROUPBY.
   */
  static boolean tsmrange_tail(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmrange_tail")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = RedisGeneratedParser.timestamp(b, l + 1);
    r = r && RedisGeneratedParser.timestamp(b, l + 1);
    // Options must precede FILTER; an option placed after the identifiers is left unconsumed for
    // the caller.
    r = r && tsmrange_tail_2(b, l + 1);
    r = r && consumeToken(b, RedisTypes.REDIS_FILTER);
    r = r && tsmrange_tail_4(b, l + 1);
    r = r && tsmrange_tail_5(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // tsmrange_instruction*
  private static boolean tsmrange_tail_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmrange_tail_2")) return false;
    int c = current_position_(b);
    while (true) {
      if (!tsmrange_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsmrange_tail_2", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  // ID+
  private static boolean tsmrange_tail_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmrange_tail_4")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeIdentifier(b, l + 1);
    int c = current_position_(b);
    while (r) {
      if (!consumeIdentifier(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsmrange_tail_4", c)) break;
      c = current_position_(b);
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // groupby_clause?
  private static boolean tsmrange_tail_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmrange_tail_5")) return false;
    // GROUPBY is optional and only checked after the filter identifiers.
    groupby_clause(b, l + 1);
    return true;
  }

  static boolean tsmrevrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsmrevrange_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.MREVRANGE");
    p = r; // pin = 1
    r = r && tsmrange_tail(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean tsqueryindex_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsqueryindex_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.QUERYINDEX");
    p = r; // pin = 1
    // At least one identifier is required after the keyword.
    r = r && tsqueryindex_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ID+
  private static boolean tsqueryindex_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsqueryindex_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeIdentifier(b, l + 1);
    int c = current_position_(b);
    while (r) {
      if (!consumeIdentifier(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsqueryindex_statement_1", c)) break;
      c = current_position_(b);
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tsrange_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsrange_instruction")) return false;
    boolean r;
    r = filter_by_ts_clause(b, l + 1);
    if (!r) r = filter_by_value_clause(b, l + 1);
    if (!r) r = count_clause(b, l + 1);
    if (!r) r = aggregation_clause(b, l + 1);
    if (!r) r = latest_option(b, l + 1);
    return r;
  }

  static boolean tsrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsrange_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.RANGE");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    // The tail is not pinned itself, so a bad range leaves r false while this statement stays
    // pinned.
    r = p && tsrange_tail(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Shared by TS.RANGE and TS.REVRANGE; requires start and end timestamps followed by any number
   * of options.
   */
  static boolean tsrange_tail(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsrange_tail")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = RedisGeneratedParser.timestamp(b, l + 1);
    r = r && RedisGeneratedParser.timestamp(b, l + 1);
    r = r && tsrange_tail_2(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // tsrange_instruction*
  private static boolean tsrange_tail_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsrange_tail_2")) return false;
    int c = current_position_(b);
    while (true) {
      if (!tsrange_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsrange_tail_2", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  static boolean tsrevrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsrevrange_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "TS.REVRANGE");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && tsrange_tail(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

}
