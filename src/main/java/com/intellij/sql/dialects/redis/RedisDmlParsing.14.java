package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {

  // 'EX' integer
  private static boolean set_statement_5_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_5_0_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_EX);
    // Pinning on the keyword means that once 'EX' is consumed the clause counts as matched even if
    // the integer is absent, so the enclosing choice does not fall through to 'PX' or the other
    // expiry options.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'PX' integer
  private static boolean set_statement_5_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_5_0_1")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PX);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'EXAT' integer
  private static boolean set_statement_5_0_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_5_0_2")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_EXAT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'PXAT' integer
  private static boolean set_statement_5_0_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_5_0_3")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PXAT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SETBIT' bitmap_ref integer integer
  static boolean setbit_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "setbit_statement")) return false;
    if (!nextTokenIs(b, REDIS_SETBIT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SETBIT);
    p = r; // pin = 1
    // report_error_ lets parsing continue past a bad bitmap reference, so the later integers are
    // still consumed and the error stays local to that argument.
    r = r && report_error_(b, bitmap_ref(b, l + 1));
    // Both integer arguments share one pin, so a missing first integer is reported but parsing
    // still tries the second one instead of abandoning the statement.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    // The last argument is not wrapped in report_error_ because exit_section_ reports a failure of
    // the final element itself when the section is pinned.
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SETEX' string_ref integer value
  static boolean setex_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "setex_statement")) return false;
    if (!nextTokenIs(b, REDIS_SETEX)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SETEX);
    p = r; // pin = 1
    // A bad key reference is reported, but the integer and value are still parsed so one error
    // does not hide the remaining arguments.
    r = r && report_error_(b, string_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SETNX' string_ref value
  static boolean setnx_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "setnx_statement")) return false;
    if (!nextTokenIs(b, REDIS_SETNX)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SETNX);
    p = r; // pin = 1
    r = r && report_error_(b, string_ref(b, l + 1));
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SETRANGE' string_ref integer value
  static boolean setrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "setrange_statement")) return false;
    if (!nextTokenIs(b, REDIS_SETRANGE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SETRANGE);
    p = r; // pin = 1
    r = r && report_error_(b, string_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SINTER' set_ref+
  static boolean sinter_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sinter_statement")) return false;
    if (!nextTokenIs(b, REDIS_SINTER)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SINTER);
    p = r; // pin = 1
    r = r && sinter_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // set_ref+
  private static boolean sinter_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sinter_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = set_ref(b, l + 1);
    // At least one set_ref is required; if the first fails the loop is skipped and the result is
    // false, which the pinned caller reports as an error after 'SINTER'.
    while (r) {
      int c = current_position_(b);
      if (!set_ref(b, l + 1)) break;
      // The guard stops the loop when set_ref succeeds without advancing, which would otherwise
      // repeat forever on an empty match.
      if (!empty_element_parsed_guard_(b, "sinter_statement_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // 'SINTERCARD' <<parseFixedSequence integer set_ref>> ('LIMIT' integer)?
  static boolean sintercard_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sintercard_statement")) return false;
    if (!nextTokenIs(b, REDIS_SINTERCARD)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SINTERCARD);
    p = r; // pin = 1
    // parseFixedSequence reads the integer first and then set_ref elements; the count that integer
    // gives is left to that helper.
    r = r && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::set_ref));
    r = p && sintercard_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ('LIMIT' integer)?
  private static boolean sintercard_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sintercard_statement_2")) return false;
    // The optional clause's result is ignored so that a missing 'LIMIT' never fails the statement;
    // only a 'LIMIT' without its integer produces an error inside the clause.
    sintercard_statement_2_0(b, l + 1);
    return true;
  }

  // 'LIMIT' integer
  private static boolean sintercard_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sintercard_statement_2_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_LIMIT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SINTERSTORE' dst_set set_ref+
  static boolean sinterstore_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sinterstore_statement")) return false;
    if (!nextTokenIs(b, REDIS_SINTERSTORE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SINTERSTORE);
    p = r; // pin = 1
    r = r && report_error_(b, dst_set(b, l + 1));
    // At least one source set must follow the destination set; a missing destination is reported
    // and parsing still goes on to the sources.
    r = p && sinterstore_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // set_ref+
  private static boolean sinterstore_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sinterstore_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = set_ref(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!set_ref(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "sinterstore_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // 'SISMEMBER' set_ref value
  static boolean sismember_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sismember_statement")) return false;
    if (!nextTokenIs(b, REDIS_SISMEMBER)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SISMEMBER);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SMEMBERS' set_ref
  static boolean smembers_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "smembers_statement")) return false;
    if (!nextTokenIs(b, REDIS_SMEMBERS)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SMEMBERS);
    p = r; // pin = 1
    r = r && set_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SMISMEMBER' set_ref set_filter_clause
  static boolean smismember_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "smismember_statement")) return false;
    if (!nextTokenIs(b, REDIS_SMISMEMBER)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SMISMEMBER);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    r = p && set_filter_clause(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'SMOVE' set_ref dst_set value
  static boolean smove_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "smove_statement")) return false;
    if (!nextTokenIs(b, REDIS_SMOVE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SMOVE);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    r = p && report_error_(b, dst_set(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // ('SORT'|'SORT_RO') <<parseReference REDIS_KEY_REFERENCE>> ('BY' identifier)? ('LIMIT' integer integer)?
  //   ('GET' identifier)* ('ASC'|'DESC')? 'ALPHA'? ('STORE' dst_collection)?
  static boolean sort_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement")) return false;
    // The empty string is the expected-token label passed for error messages; the check lets the
    // parser reject the rule quickly when neither 'SORT' nor 'SORT_RO' is next.
    if (!nextTokenIs(b, "", REDIS_SORT, REDIS_SORT_RO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = sort_statement_0(b, l + 1);
    // The pin sits on the keyword alternative, so every clause after 'SORT' or 'SORT_RO' is parsed
    // with error recovery rather than backtracking.
    p = r; // pin = 1
    r = r && report_error_(b, parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE));
    // The optional clauses always return true, so report_error_ here only matters if the recursion
    // guard fails; their order must match the grammar comment because each clause is tried exactly
    // once in sequence.
    r = p && report_error_(b, sort_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, sort_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, sort_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, sort_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, sort_statement_6(b, l + 1)) && r;
    r = p && sort_statement_7(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'SORT'|'SORT_RO'
  private static boolean sort_statement_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_SORT);
    // 'SORT' is tried first; the two tokens are distinct, so the order does not change which
    // keyword is accepted.
    if (!r) r = consumeToken(b, REDIS_SORT_RO);
    return r;
  }

  // ('BY' identifier)?
  private static boolean sort_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_2")) return false;
    sort_statement_2_0(b, l + 1);
    return true;
  }

  // 'BY' identifier
  private static boolean sort_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_2_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_BY);
    p = r; // pin = 1
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ('LIMIT' integer integer)?
  private static boolean sort_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_3")) return false;
    sort_statement_3_0(b, l + 1);
    return true;
  }

  // 'LIMIT' integer integer
  private static boolean sort_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_3_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_LIMIT);
    p = r; // pin = 1
    r = r && report_error_(b, integer(b, l + 1));
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ('GET' identifier)*
  private static boolean sort_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_4")) return false;
    // Zero or more 'GET' clauses are allowed, so this method returns true even when nothing
    // matches.
    while (true) {
      int c = current_position_(b);
      if (!sort_statement_4_0(b, l + 1)) break;
      // A 'GET' clause that matched without consuming input would loop forever, so the guard ends
      // the repetition at an unchanged position.
      if (!empty_element_parsed_guard_(b, "sort_statement_4", c)) break;
    }
    return true;
  }

  // 'GET' identifier
  private static boolean sort_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_4_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_GET);
    p = r; // pin = 1
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ('ASC'|'DESC')?
  private static boolean sort_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_5")) return false;
    sort_statement_5_0(b, l + 1);
    return true;
  }

  // 'ASC'|'DESC'
  private static boolean sort_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_5_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_ASC);
    if (!r) r = consumeToken(b, REDIS_DESC);
    return r;
  }

  // 'ALPHA'?
  private static boolean sort_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_6")) return false;
    // The result is discarded because 'ALPHA' is optional; consumeToken advances only when the
    // token is present.
    consumeToken(b, REDIS_ALPHA);
    return true;
  }

  // ('STORE' dst_collection)?
  private static boolean sort_statement_7(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_7")) return false;
    sort_statement_7_0(b, l + 1);
    return true;
  }

  // 'STORE' dst_collection
  private static boolean sort_statement_7_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sort_statement_7_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_STORE);
    p = r; // pin = 1
    r = r && dst_collection(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // value+
  public static boolean sorted_set_filter_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sorted_set_filter_clause")) return false;
    boolean r;
    // Unlike the statement rules, this section creates a REDIS_SORTED_SET_FILTER_CLAUSE node and
    // uses the given frame name in error messages when no value is found.
    Marker m = enter_section_(b, l, _NONE_, REDIS_SORTED_SET_FILTER_CLAUSE, "<sorted set filter clause>");
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "sorted_set_filter_clause", c)) break;
    }
    // The pin argument is false, so an empty clause fails as a whole and the caller may try
    // another alternative.
    exit_section_(b, l, m, r, false, null);
    return r;
  }

}
