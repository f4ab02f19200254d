package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;

import static com.intellij.sql.dialects.redis.RedisTypes.*;

/*
 * Grammar rules for Redis data-manipulation commands.
 */
public class RedisDmlParsing {

  // 'ANY'
  private static boolean geosearchstore_statement_6_0_2(PsiBuilder b, int l) {
    // Every rule first checks nesting depth l through recursion_guard_ and gives up when it is too
    // deep; each nested call passes l + 1.
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "geosearchstore_statement_6_0_2")) return false;
    // The match result is discarded because 'ANY' is optional; the rule succeeds whether or not
    // the token is there.
    RedisGeneratedParserUtil.consumeToken(b, REDIS_ANY);
    return true;
  }

  // 'STOREDIST'
  private static boolean geosearchstore_statement_7(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "geosearchstore_statement_7")) return false;
    // 'STOREDIST' is optional in the same way, so this rule always succeeds and never consumes
    // more than that one token.
    RedisGeneratedParserUtil.consumeToken(b, REDIS_STOREDIST);
    return true;
  }

  // 'GET' string_ref
  static boolean get_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "get_statement")) return false;
    // A fast check on the next token avoids opening a marker and section when the statement
    // keyword is absent, which is the usual case when many statement rules are tried one after
    // another.
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_GET)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_GET);
    // Pinning on the first token commits this rule as soon as 'GET' matches; from here on a
    // missing operand is reported as an error rather than making the whole rule fail.
    p = r; // pin = 1
    r = r && RedisGeneratedParser.string_ref(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    // Returning r || p makes a pinned rule report success once 'GET' is consumed, even when
    // string_ref failed, so the caller accepts the statement and the error stays inside it instead
    // of backtracking to try other alternatives.
    return r || p;
  }

  // 'GETBIT' bitmap_ref integer
  static boolean getbit_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getbit_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_GETBIT)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_GETBIT);
    p = r; // pin = 1
    // report_error_ records a missing bitmap_ref but lets parsing continue, so a following integer
    // is still consumed and GETBIT with a bad key still yields one statement node.
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.bitmap_ref(b, l + 1));
    // Checking p before r keeps parsing the integer after an earlier failure; the trailing && r
    // still makes the final result false if any earlier part was missing.
    r = p && RedisGeneratedParser.integer(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'GETDEL' string_ref
  static boolean getdel_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getdel_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_GETDEL)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_GETDEL);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.string_ref(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'GETEX' string_ref getex_statement_2
  static boolean getex_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getex_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_GETEX)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_GETEX);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.string_ref(b, l + 1));
    // getex_statement_2 always returns true because its option is optional, so a GETEX with only a
    // key is complete and r depends only on string_ref.
    r = p && getex_statement_2(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // getex_statement_2_0?
  private static boolean getex_statement_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getex_statement_2")) return false;
    // The result is ignored on purpose: an absent or unmatched expiry option is allowed, and any
    // tokens it consumed without success are rolled back by its own section.
    getex_statement_2_0(b, l + 1);
    return true;
  }

  // 'EX' integer |
  //                   'PX' integer |
  //                   'EXAT' integer |
  //                   'PXAT' integer |
  //                   'PERSIST'
  private static boolean getex_statement_2_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getex_statement_2_0")) return false;
    // This plain section has no pin, so if no alternative matches, exit_section_ rolls back to
    // where the choice started and no tokens are lost.
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);
    boolean r;
    // Alternatives are tried in order and the first success wins. Each pinned branch returns true
    // once its keyword matches, so 'EX' with a bad integer still ends the choice here instead of
    // trying 'PX'.
    r = getex_statement_2_0_0(b, l + 1);
    if (!r) r = getex_statement_2_0_1(b, l + 1);
    if (!r) r = getex_statement_2_0_2(b, l + 1);
    if (!r) r = getex_statement_2_0_3(b, l + 1);
    // 'PERSIST' takes no operand, so it is a bare token rather than a pinned sub-rule.
    if (!r) r = RedisGeneratedParserUtil.consumeToken(b, REDIS_PERSIST);
    RedisGeneratedParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // 'EX' integer
  private static boolean getex_statement_2_0_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getex_statement_2_0_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_EX);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'PX' integer
  private static boolean getex_statement_2_0_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getex_statement_2_0_1")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_PX);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'EXAT' integer
  private static boolean getex_statement_2_0_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getex_statement_2_0_2")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_EXAT);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'PXAT' integer
  private static boolean getex_statement_2_0_3(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getex_statement_2_0_3")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_PXAT);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'GETRANGE' string_ref integer integer
  static boolean getrange_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getrange_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_GETRANGE)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_GETRANGE);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.string_ref(b, l + 1));
    // Each operand after the pin is tried even when the one before it failed, so "GETRANGE key 5"
    // still consumes 5 and then reports only the missing second integer.
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.integer(b, l + 1)) && r;
    r = p && RedisGeneratedParser.integer(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'GETSET' string_ref value
  static boolean getset_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "getset_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_GETSET)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_GETSET);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.string_ref(b, l + 1));
    r = p && RedisGeneratedParser.value(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'GROUPBY' identifier 'REDUCE' identifier
  static boolean groupby_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "groupby_clause")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_GROUPBY)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_GROUPBY);
    p = r; // pin = 1
    // Both identifiers and the 'REDUCE' keyword are consumed in turn, with errors reported in
    // place, so a clause missing its first identifier still picks up 'REDUCE' and the name after
    // it.
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParserUtil.consumeIdentifier(b, l + 1));
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParserUtil.consumeToken(b, REDIS_REDUCE)) && r;
    r = p && RedisGeneratedParserUtil.consumeIdentifier(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // field +
  public static boolean hash_table_filter_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hash_table_filter_clause")) return false;
    // Unlike the private repetition helpers, this section is marked with
    // REDIS_HASH_TABLE_FILTER_CLAUSE, so a successful parse yields its own tree node; the string
    // names it in error messages.
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0, REDIS_HASH_TABLE_FILTER_CLAUSE, "<hash table filter clause>");
    boolean r;
    // The first field is required: with zero fields the rule fails and HMGET reports a missing
    // filter clause.
    r = RedisGeneratedParser.field(b, l + 1);
    while (r) {
      // The position is saved before each extra field so that empty_element_parsed_guard_ can stop
      // the loop if a field succeeds without consuming input, which would otherwise loop forever.
      int c = RedisGeneratedParserUtil.current_position_(b);
      if (!RedisGeneratedParser.field(b, l + 1)) break;
      if (!RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "hash_table_filter_clause", c)) break;
    }
    // Pin is passed as false, so a failed clause is rolled back rather than kept as a partial
    // node.
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  // 'HDEL' hash_table_ref hdel_statement_2
  static boolean hdel_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hdel_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HDEL)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HDEL);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && hdel_statement_2(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // field+
  private static boolean hdel_statement_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hdel_statement_2")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);
    boolean r;
    // The rule is one-or-more: HDEL needs at least one field after the hash key, and the loop then
    // takes as many more fields as follow.
    r = RedisGeneratedParser.field(b, l + 1);
    while (r) {
      int c = RedisGeneratedParserUtil.current_position_(b);
      if (!RedisGeneratedParser.field(b, l + 1)) break;
      if (!RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "hdel_statement_2", c)) break;
    }
    RedisGeneratedParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // 'HEXISTS' hash_table_ref field
  static boolean hexists_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hexists_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HEXISTS)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HEXISTS);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && RedisGeneratedParser.field(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HGET' hash_table_ref field
  static boolean hget_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hget_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HGET)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HGET);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && RedisGeneratedParser.field(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HGETALL' hash_table_ref
  static boolean hgetall_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hgetall_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HGETALL)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HGETALL);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.hash_table_ref(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HINCRBY' hash_table_ref field integer
  static boolean hincrby_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hincrby_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HINCRBY)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HINCRBY);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.field(b, l + 1)) && r;
    r = p && RedisGeneratedParser.integer(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HINCRBYFLOAT' hash_table_ref field float
  static boolean hincrbyfloat_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hincrbyfloat_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HINCRBYFLOAT)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HINCRBYFLOAT);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.field(b, l + 1)) && r;
    // float_$ parses the float operand; HINCRBYFLOAT differs from HINCRBY only in this last
    // operand.
    r = p && RedisGeneratedParser.float_$(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HKEYS' hash_table_ref
  static boolean hkeys_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hkeys_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HKEYS)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HKEYS);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.hash_table_ref(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HLEN' hash_table_ref
  static boolean hlen_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hlen_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HLEN)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HLEN);
    p = r; // pin = 1
    r = r && RedisGeneratedParser.hash_table_ref(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HMGET' hash_table_ref hash_table_filter_clause
  static boolean hmget_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hmget_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HMGET)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HMGET);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && hash_table_filter_clause(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HMSET' hash_table_ref hmset_statement_2
  static boolean hmset_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hmset_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HMSET)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HMSET);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && hmset_statement_2(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // hmset_statement_2_0+
  private static boolean hmset_statement_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hmset_statement_2")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);
    boolean r;
    // At least one field/identifier pair is required; the loop stops at the first token that does
    // not start a new pair.
    r = hmset_statement_2_0(b, l + 1);
    while (r) {
      int c = RedisGeneratedParserUtil.current_position_(b);
      if (!hmset_statement_2_0(b, l + 1)) break;
      if (!RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "hmset_statement_2", c)) break;
    }
    RedisGeneratedParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // field identifier
  private static boolean hmset_statement_2_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hmset_statement_2_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    // The pin is on the field, so after a field the pair is committed and a missing identifier is
    // reported as an error. The repetition loop then sees success and keeps going, so "HMSET h a b
    // c" parses two pairs and flags the missing identifier after c.
    r = RedisGeneratedParser.field(b, l + 1);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'HRANDFIELD'  hash_table_ref hrandfield_statement_2
  static boolean hrandfield_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hrandfield_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, REDIS_HRANDFIELD)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r;
    boolean p;
    r = RedisGeneratedParserUtil.consumeToken(b, REDIS_HRANDFIELD);
    p = r; // pin = 1
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    // HRANDFIELD defers its trailing operands to hrandfield_statement_2, and its return value
    // counts toward r here.
    r = p && hrandfield_statement_2(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

}
