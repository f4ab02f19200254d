package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {
  // JSON.TYPE ( json_document <json path expression> ?)
  static boolean jsontype_statement(PsiBuilder b, int l) {
    // This rule matches the keyword as text and does not check nextTokenIs first, so every call
    // enters a section even when the next token is something else.
    if (!recursion_guard_(b, l, "jsontype_statement")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, "JSON.TYPE");
    // Once the keyword is consumed the rule is pinned. Later steps run even after an earlier one
    // fails, so the parser can recover and report errors instead of backtracking.
    p = r; // pin = 1
    // report_error_ lets a missing document produce an error at this point while parsing goes on
    // to the optional path. The overall result still becomes false through r.
    r = r && report_error_(b, RedisGeneratedParser.json_document_ref(b, l + 1));
    // The parts are written as p && part && r so that each part runs whenever the keyword matched,
    // not only when everything before it succeeded.
    r = p && jsontype_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning true whenever the keyword matched means a statement that starts with JSON.TYPE is
    // claimed by this rule even if later parts failed. The caller then does not try other
    // alternatives, and any errors stay inside this statement.
    return r || p;
  }

  // <json path expression>?
  private static boolean jsontype_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsontype_statement_2")) return false;
    RedisGeneratedParser.path(b, l + 1);
    return true;
  }

  // LABELS ( <label name> <label value> )*;
  static boolean labels_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "labels_clause")) return false;
    // This cheap lookahead skips creating a section when the keyword is absent. It must stay in
    // step with the token consumed below.
    if (!nextTokenIs(b, REDIS_LABELS)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LABELS);
    p = r; // pin = 1
    r = r && labels_clause_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ( <label name> <label value> )*
  private static boolean labels_clause_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "labels_clause_1")) return false;
    while (true) {
      int c = current_position_(b);
      // A failed pair ends the zero-or-more repetition, so LABELS with no pairs is still accepted.
      if (!labels_clause_1_0(b, l + 1)) break;
      // This stops the loop if an iteration consumed nothing, so an item that matches empty input
      // cannot spin forever.
      if (!empty_element_parsed_guard_(b, "labels_clause_1", c)) break;
    }
    return true;
  }

  // <label name> <label value>
  private static boolean labels_clause_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "labels_clause_1_0")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = consumeIdentifier(b, l + 1);
    r = r && RedisGeneratedParser.value(b, l + 1);
    // Without a pin, a name with no value rolls back both tokens. The repetition then ends cleanly
    // before that name.
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean latest_option(PsiBuilder b, int l) {
    // This is a bare keyword match with no recursion guard or section. On failure it consumes
    // nothing.
    return consumeToken(b, REDIS_LATEST);
  }

  static boolean latitude(PsiBuilder b, int l) {
    // A latitude is any float. No range check is made here.
    return RedisGeneratedParser.float_$(b, l + 1);
  }

  // LCS <left_key> <right_key>
  // [ LEN ]
  // [ IDX ]
  // [ MINMATCHLEN <len> ]
  // [ WITHMATCHLEN ]
  static boolean lcs_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lcs_statement")) return false;
    if (!nextTokenIs(b, REDIS_LCS)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LCS);
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.string_ref(b, l + 1));
    // The left and right keys use the same rule. Their order carries the meaning, and the tree
    // does not tell them apart.
    r = p && report_error_(b, RedisGeneratedParser.string_ref(b, l + 1)) && r;
    r = p && report_error_(b, lcs_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, lcs_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, lcs_statement_5(b, l + 1)) && r;
    // This is the last step, so it is not wrapped in report_error_. Its failure only clears r, and
    // exit_section_ reports it.
    r = p && lcs_statement_6(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ LEN ]
  private static boolean lcs_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lcs_statement_3")) return false;
    // This is an optional keyword, so a missing LEN is not an error and the result is always true
    // once the guard passes.
    consumeToken(b, REDIS_LEN);
    return true;
  }

  // [ IDX ]
  private static boolean lcs_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lcs_statement_4")) return false;
    consumeToken(b, REDIS_IDX);
    return true;
  }

  // [ MINMATCHLEN <len> ]
  private static boolean lcs_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lcs_statement_5")) return false;
    // The result is ignored, so an absent MINMATCHLEN clause is the same as an empty match.
    lcs_statement_5_0(b, l + 1);
    return true;
  }

  // MINMATCHLEN <len>
  private static boolean lcs_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lcs_statement_5_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_MINMATCHLEN);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    // If MINMATCHLEN is present but no integer follows, this returns true with an error. Because
    // the caller ignores the result, the optional clause never fails the statement.
    return r || p;
  }

  // [ WITHMATCHLEN ]
  private static boolean lcs_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lcs_statement_6")) return false;
    consumeToken(b, REDIS_WITHMATCHLEN);
    return true;
  }

  // LINDEX <key> <index>
  static boolean lindex_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lindex_statement")) return false;
    if (!nextTokenIs(b, REDIS_LINDEX)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LINDEX);
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.list_ref(b, l + 1));
    // The index is parsed through the public list_filter_clause, so it gets its own
    // REDIS_LIST_FILTER_CLAUSE node rather than a bare integer.
    r = p && list_filter_clause(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // LINSERT <key> BEFORE|AFTER <pivot> <element>
  static boolean linsert_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "linsert_statement")) return false;
    if (!nextTokenIs(b, REDIS_LINSERT)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LINSERT);
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.list_ref(b, l + 1));
    r = p && report_error_(b, linsert_statement_2(b, l + 1)) && r;
    // The pivot is parsed first and then the element. Both are plain values told apart only by
    // their position.
    r = p && report_error_(b, RedisGeneratedParser.value(b, l + 1)) && r;
    r = p && RedisGeneratedParser.value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BEFORE|AFTER
  private static boolean linsert_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "linsert_statement_2")) return false;
    boolean r;
    r = consumeToken(b, REDIS_BEFORE);
    // The first alternative that matches wins. A statement with neither keyword makes this return
    // false, and the pinned statement reports it.
    if (!r) r = consumeToken(b, REDIS_AFTER);
    return r;
  }

  public static boolean list_filter_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "list_filter_clause")) return false;
    // This section has no pin (false below), so a missing integer rolls back and is reported with
    // the "<list filter clause>" label.
    Marker m = enter_section_(b, l, 0, REDIS_LIST_FILTER_CLAUSE, "<list filter clause>");
    boolean r;
    r = RedisGeneratedParser.integer(b, l + 1);
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  static boolean llen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "llen_statement")) return false;
    if (!nextTokenIs(b, REDIS_LLEN)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LLEN);
    p = r; // pin = 1
    // This is the only part after the keyword, so it is not wrapped in report_error_. A missing
    // key is reported by exit_section_ through the pin.
    r = r && RedisGeneratedParser.list_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // LMOVE <src_key> <dst_key> LEFT|RIGHT LEFT|RIGHT
  static boolean lmove_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lmove_statement")) return false;
    if (!nextTokenIs(b, REDIS_LMOVE)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LMOVE);
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.list_ref(b, l + 1));
    r = p && report_error_(b, RedisGeneratedParser.dst_list(b, l + 1)) && r;
    r = p && report_error_(b, lmove_statement_3(b, l + 1)) && r;
    // There are two direction keywords: the first is for the source and the second for the
    // destination. They are parsed by identical but separate rules.
    r = p && lmove_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // LEFT|RIGHT
  private static boolean lmove_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lmove_statement_3")) return false;
    boolean r;
    r = consumeToken(b, REDIS_LEFT);
    if (!r) r = consumeToken(b, REDIS_RIGHT);
    return r;
  }

  // LEFT|RIGHT
  private static boolean lmove_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lmove_statement_4")) return false;
    boolean r;
    r = consumeToken(b, REDIS_LEFT);
    if (!r) r = consumeToken(b, REDIS_RIGHT);
    return r;
  }

  static boolean lmpop_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lmpop_statement")) return false;
    if (!nextTokenIs(b, REDIS_LMPOP)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LMPOP);
    p = r; // pin = 1
    // This is a count followed by that many list references, parsed as one fixed sequence. A
    // mismatch is reported here, and parsing continues to the direction keyword.
    r = r && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer,
      RedisGeneratedParser::list_ref));
    r = p && report_error_(b, lmpop_statement_2(b, l + 1)) && r;
    r = p && lmpop_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // LEFT|RIGHT
  private static boolean lmpop_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lmpop_statement_2")) return false;
    boolean r;
    r = consumeToken(b, REDIS_LEFT);
    if (!r) r = consumeToken(b, REDIS_RIGHT);
    return r;
  }

  // [ COUNT <integer> ]
  private static boolean lmpop_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lmpop_statement_3")) return false;
    lmpop_statement_3_0(b, l + 1);
    return true;
  }

  // COUNT <integer>
  private static boolean lmpop_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lmpop_statement_3_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    // If COUNT is present without an integer, this still returns true with an error, because the
    // section is pinned on COUNT.
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean longitude(PsiBuilder b, int l) {
    // A longitude is any float. No range check is made here.
    return RedisGeneratedParser.float_$(b, l + 1);
  }

  // LPOP <key> [count]
  static boolean lpop_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpop_statement")) return false;
    if (!nextTokenIs(b, REDIS_LPOP)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LPOP);
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.list_ref(b, l + 1));
    r = p && lpop_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [count]
  private static boolean lpop_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpop_statement_2")) return false;
    // The count is optional. Any token that is not an integer is left for whatever follows the
    // statement.
    RedisGeneratedParser.integer(b, l + 1);
    return true;
  }

  // LPOS <key> <element> [ RANK <rank> ] [ COUNT <num-matches> ] [ MAXLEN <len> ]
  static boolean lpos_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpos_statement")) return false;
    if (!nextTokenIs(b, REDIS_LPOS)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LPOS);
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.list_ref(b, l + 1));
    r = p && report_error_(b, RedisGeneratedParser.value(b, l + 1)) && r;
    // RANK, COUNT and MAXLEN are accepted only in this fixed order. Each one is optional, so any
    // of them may be left out, but they cannot be reordered.
    r = p && report_error_(b, lpos_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, lpos_statement_4(b, l + 1)) && r;
    r = p && lpos_statement_5(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ RANK <rank> ]
  private static boolean lpos_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpos_statement_3")) return false;
    lpos_statement_3_0(b, l + 1);
    return true;
  }

  // RANK <rank>
  private static boolean lpos_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpos_statement_3_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_RANK);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ COUNT <num-matches> ]
  private static boolean lpos_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpos_statement_4")) return false;
    lpos_statement_4_0(b, l + 1);
    return true;
  }

  // COUNT <num-matches>
  private static boolean lpos_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpos_statement_4_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ MAXLEN <len> ]
  private static boolean lpos_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpos_statement_5")) return false;
    lpos_statement_5_0(b, l + 1);
    return true;
  }

  // MAXLEN <len>
  private static boolean lpos_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpos_statement_5_0")) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_MAXLEN);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // LPUSH <key> <element> [ <element> ... ]
  static boolean lpush_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpush_statement")) return false;
    if (!nextTokenIs(b, REDIS_LPUSH)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LPUSH);
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.list_ref(b, l + 1));
    r = p && lpush_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <element> [ <element> ... ]
  private static boolean lpush_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpush_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = RedisGeneratedParser.value(b, l + 1);
    // At least one value is required. If the first value fails, r stays false and the loop never
    // runs.
    while (r) {
      int c = current_position_(b);
      if (!RedisGeneratedParser.value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "lpush_statement_2", c)) break;
    }
    // Without a pin, a missing first element rolls this section back, and the statement reports
    // the error at this position.
    exit_section_(b, m, null, r);
    return r;
  }

  // LPUSHX <key> <element> [ <element> ... ]
  static boolean lpushx_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpushx_statement")) return false;
    if (!nextTokenIs(b, REDIS_LPUSHX)) return false;
    Marker m = enter_section_(b, l, 0);
    boolean r, p;
    r = consumeToken(b, REDIS_LPUSHX);
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.list_ref(b, l + 1));
    r = p && lpushx_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <element> [ <element> ... ]
  private static boolean lpushx_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lpushx_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = RedisGeneratedParser.value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!RedisGeneratedParser.value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "lpushx_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

}
