package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.integer;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.json_document_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.path;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.value;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;

/**
 * Parser routines for the JSON.* Redis commands. Each routine matches one command's tokens
 * and its arguments.
 */
public class RedisDmlParsing {
  /* ********************************************************** */
  // JSON.ARRTRIM json_document_ref path integer integer
  static boolean jsonarrtrim_statement(PsiBuilder b, int l) {
    // recursion_guard_ returns false when the nesting level l is too deep. Callees receive l + 1
    // so that depth grows with each nested rule.
    if (!recursion_guard_(b, l, "jsonarrtrim_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.ARRTRIM");
    // Pin = 1 means that once the command keyword is consumed, p stays true. The routine then
    // reports success (r || p) even when later arguments are missing, and exit_section_ records
    // the error instead of rolling back.
    p = r; // pin = 1
    // report_error_ logs a missing argument but lets the chain continue. Only the final argument,
    // integer, is left unwrapped, because exit_section_ reports that failure itself.
    r = r && report_error_(b, json_document_ref(b, l + 1));
    // The sub-rule is placed before "&& r", so it still runs after an earlier argument failed.
    // This lets later arguments be consumed and highlighted instead of skipped. Keep this order in
    // every pinned sequence.
    r = p && report_error_(b, path(b, l + 1)) && r;
    r = p && report_error_(b, integer(b, l + 1)) && r;
    // The second integer decides r. A missing trailing integer makes r false, but the statement
    // still returns true through p.
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // JSON.CLEAR json_document_ref path?
  static boolean jsonclear_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonclear_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.CLEAR");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    // The optional path is last and always returns true. For this command, r depends only on the
    // keyword and the document ref.
    r = p && jsonclear_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonclear_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonclear_statement_2")) return false;
    // The result of path is ignored. An optional element always succeeds, whether or not a path
    // was present.
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.DEBUG REDIS_MEMORY json_document_ref path?
  static boolean jsondebug_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsondebug_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.DEBUG");
    p = r; // pin = 1
    // A REDIS_MEMORY token must follow the keyword. If it is missing, the error is reported and
    // the document ref is still attempted.
    r = r && report_error_(b, consumeToken(b, RedisTypes.REDIS_MEMORY));
    r = p && report_error_(b, json_document_ref(b, l + 1)) && r;
    r = p && jsondebug_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsondebug_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsondebug_statement_3")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.DEL json_document_ref path?
  static boolean jsondel_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsondel_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.DEL");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && jsondel_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsondel_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsondel_statement_2")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.FORGET json_document_ref path?
  static boolean jsonforget_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonforget_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.FORGET");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && jsonforget_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonforget_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonforget_statement_2")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // INDENT identifier | NEWLINE identifier | SPACE identifier
  static boolean jsonget_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonget_instruction")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // The alternatives are tried in order, and each is pinned on its leading token. If INDENT
    // matches but no identifier follows, the first alternative still returns true and the others
    // are not tried.
    r = jsonget_instruction_0(b, l + 1);
    if (!r) r = jsonget_instruction_1(b, l + 1);
    if (!r) r = jsonget_instruction_2(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // INDENT identifier
  private static boolean jsonget_instruction_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonget_instruction_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, RedisTypes.REDIS_INDENT);
    p = r; // pin = 1
    // The identifier is parsed only when the leading token matched. A missing identifier is
    // reported by exit_section_, not by falling through to another alternative.
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // NEWLINE identifier
  private static boolean jsonget_instruction_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonget_instruction_1")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, RedisTypes.REDIS_NEWLINE);
    p = r; // pin = 1
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // SPACE identifier
  private static boolean jsonget_instruction_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonget_instruction_2")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, RedisTypes.REDIS_SPACE);
    p = r; // pin = 1
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // JSON.GET json_document_ref json_document_filter_clause?
  static boolean jsonget_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonget_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.GET");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && jsonget_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // json_document_filter_clause?
  private static boolean jsonget_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonget_statement_2")) return false;
    // The filter clause is optional, so this helper always returns true whether or not a clause
    // follows.
    json_document_filter_clause(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.MERGE json_document_ref path? value
  static boolean jsonmerge_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmerge_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.MERGE");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    // The optional-path helper always returns true, so report_error_ here never reports anything.
    // Only value can fail this statement.
    r = p && report_error_(b, jsonmerge_statement_2(b, l + 1)) && r;
    // Value is the last argument and is not wrapped. Its absence leaves r false, and exit_section_
    // reports it under the pinned marker.
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonmerge_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmerge_statement_2")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.MGET json_document_ref+ path
  static boolean jsonmget_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmget_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.MGET");
    p = r; // pin = 1
    r = r && report_error_(b, jsonmget_statement_1(b, l + 1));
    // Path is required after the refs. The greedy ref loop stops only on a failed ref, so the path
    // must start with a token that json_document_ref does not accept.
    r = p && path(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // json_document_ref+
  private static boolean jsonmget_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmget_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // If the first ref fails, r is false, the loop is skipped, and exit_section_ rolls the marker
    // back.
    r = json_document_ref(b, l + 1);
    int c = current_position_(b);
    // The first document ref is required; the loop then greedily takes more refs until one fails.
    // The required trailing path is parsed only after the loop stops.
    while (r) {
      if (!json_document_ref(b, l + 1)) break;
      // This guard stops the loop when an iteration matched without advancing past position c.
      // Without it, an element that consumes nothing would loop forever.
      if (!empty_element_parsed_guard_(b, "jsonmget_statement_1", c)) break;
      // c must be refreshed every pass, because the guard compares against the position where the
      // previous element ended.
      c = current_position_(b);
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // JSON.MSET (json_document_ref path value)+
  static boolean jsonmset_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmset_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.MSET");
    p = r; // pin = 1
    // At least one triple is required. An empty JSON.MSET makes r false, but the pinned keyword
    // still makes the statement return true.
    r = r && jsonmset_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (json_document_ref path value)+
  private static boolean jsonmset_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmset_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // If the first triple fails without pinning, nothing is consumed and this rule returns false.
    r = jsonmset_statement_1_0(b, l + 1);
    int c = current_position_(b);
    while (r) {
      if (!jsonmset_statement_1_0(b, l + 1)) break;
      // The guard compares positions so that a triple which consumed no tokens cannot repeat
      // endlessly.
      if (!empty_element_parsed_guard_(b, "jsonmset_statement_1", c)) break;
      c = current_position_(b);
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // json_document_ref path value
  private static boolean jsonmset_statement_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmset_statement_1_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // Each triple pins on its document ref. A ref followed by a missing path or value still counts
    // as one element, so the repeat loop keeps going after the error.
    r = json_document_ref(b, l + 1);
    p = r; // pin = 1
    r = r && report_error_(b, path(b, l + 1));
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // JSON.NUMINCRBY json_document_ref path value
  static boolean jsonnumincrby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonnumincrby_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.NUMINCRBY");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    // The same layout is used by JSON.NUMMULTBY: ref and path are wrapped so that value is still
    // attempted, and the unwrapped value decides r.
    r = p && report_error_(b, path(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // JSON.NUMMULTBY json_document_ref path value
  static boolean jsonnummultby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonnummultby_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.NUMMULTBY");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && report_error_(b, path(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // JSON.OBJKEYS json_document_ref path?
  static boolean jsonobjkeys_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonobjkeys_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.OBJKEYS");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && jsonobjkeys_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonobjkeys_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonobjkeys_statement_2")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.OBJLEN json_document_ref path?
  static boolean jsonobjlen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonobjlen_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.OBJLEN");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && jsonobjlen_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonobjlen_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonobjlen_statement_2")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.RESP json_document_ref path?
  static boolean jsonresp_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonresp_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.RESP");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && jsonresp_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonresp_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonresp_statement_2")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.SET json_document_ref path value (NX | XX)?
  static boolean jsonset_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonset_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.SET");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && report_error_(b, path(b, l + 1)) && r;
    r = p && report_error_(b, value(b, l + 1)) && r;
    // The NX/XX suffix is optional. JSON.SET fails only on a missing ref, path or value.
    r = p && jsonset_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (NX | XX)?
  private static boolean jsonset_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonset_statement_4")) return false;
    // The result is ignored, so a missing NX/XX flag is never an error.
    jsonset_statement_4_0(b, l + 1);
    return true;
  }

  // NX | XX
  private static boolean jsonset_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonset_statement_4_0")) return false;
    boolean r;
    // Each attempt consumes a single token, so no marker is needed to roll back a failed
    // alternative. If neither NX nor XX is present, nothing is consumed.
    r = consumeToken(b, RedisTypes.REDIS_NX);
    if (!r) r = consumeToken(b, RedisTypes.REDIS_XX);
    return r;
  }

  /* ********************************************************** */
  // JSON.STRAPPEND json_document_ref path? value
  static boolean jsonstrappend_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonstrappend_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.STRAPPEND");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    // Like JSON.MERGE, the optional path never fails. The required trailing value alone decides r.
    r = p && report_error_(b, jsonstrappend_statement_2(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonstrappend_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonstrappend_statement_2")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.STRLEN json_document_ref path?
  static boolean jsonstrlen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonstrlen_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.STRLEN");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    r = p && jsonstrlen_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonstrlen_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonstrlen_statement_2")) return false;
    path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.TOGGLE json_document_ref path
  static boolean jsontoggle_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsontoggle_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "JSON.TOGGLE");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    // Path is mandatory here, unlike most single-document commands in this class. A missing path
    // leaves r false under the pin.
    r = p && path(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

}
