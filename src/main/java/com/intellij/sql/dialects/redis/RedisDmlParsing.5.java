package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.dst_geospatial;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.geospatial_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.integer;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.value;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

/**
 * Each rule takes the builder and a nesting level. Each nested call passes l + 1, which the depth
 * guard checks.
 */
public class RedisDmlParsing {
  // filter_by_value_clause ::= FILTER_BY_VALUE IDENTIFIER IDENTIFIER
  static boolean filter_by_value_clause(PsiBuilder b, int l) {
    // The depth guard comes first, so deeply nested input returns false before any token is
    // examined or any marker is opened.
    if (!recursion_guard_(b, l, "filter_by_value_clause")) return false;
    // This checks the lookahead before a section is opened, so a non-matching statement costs no
    // marker and leaves the builder untouched.
    if (!nextTokenIs(b, REDIS_FILTER_BY_VALUE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_FILTER_BY_VALUE);
    // Pin at the first element: once FILTER_BY_VALUE is consumed, this rule reports success to its
    // caller even if later parts fail, so the caller does not backtrack into other alternatives.
    p = r; // pin = 1
    // report_error_ records a missing identifier here, but parsing still moves on to the next
    // element.
    r = r && report_error_(b, consumeIdentifier(b, l + 1));
    // Because p is tested before the call, the second identifier is still tried after an earlier
    // failure; r stays false if either identifier was missing.
    r = p && consumeIdentifier(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // r || p returns true whenever the keyword matched, even if the rest of the statement is
    // malformed.
    return r || p;
  }

  /* ********************************************************** */
  // geoadd_statement ::= GEOADD geospatial_ref ["NX" | "XX"]["CH"](longitude latitude value) +
  static boolean geoadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geoadd_statement")) return false;
    if (!nextTokenIs(b, REDIS_GEOADD)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_GEOADD);
    // Once GEOADD is consumed, every later part is parsed in order. A missing piece is reported
    // where it occurs rather than aborting the whole statement.
    p = r; // pin = 1
    r = r && report_error_(b, geospatial_ref(b, l + 1));
    r = p && report_error_(b, geoadd_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, geoadd_statement_3(b, l + 1)) && r;
    // The triple list is the last element and is not wrapped in report_error_, so its failure only
    // lowers r. The section is still kept because p is true.
    r = p && geoadd_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ["NX" | "XX"]
  private static boolean geoadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geoadd_statement_2")) return false;
    // The inner result is ignored because the flag is optional, so this wrapper always returns
    // true unless the depth guard trips.
    geoadd_statement_2_0(b, l + 1);
    return true;
  }

  // "NX" | "XX"
  private static boolean geoadd_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geoadd_statement_2_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_NX);
    // Alternatives are tried in order and only the first match is consumed, so NX followed by XX
    // leaves XX for the next rule.
    if (!r) r = consumeToken(b, REDIS_XX);
    return r;
  }

  // ["CH"]
  private static boolean geoadd_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geoadd_statement_3")) return false;
    consumeToken(b, REDIS_CH);
    return true;
  }

  // (longitude latitude value) +
  private static boolean geoadd_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geoadd_statement_4")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // At least one triple is required; if the first one fails, the loop never runs and the rule
    // fails.
    r = geoadd_statement_4_0(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!geoadd_statement_4_0(b, l + 1)) break;
      // This stops the loop when an iteration succeeded without advancing the position, which
      // would otherwise repeat forever.
      if (!empty_element_parsed_guard_(b, "geoadd_statement_4", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // longitude latitude value
  private static boolean geoadd_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geoadd_statement_4_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = longitude(b, l + 1);
    // After a longitude is seen, the triple is committed, so a missing latitude or value is
    // reported inside this triple and the repetition does not simply stop.
    p = r; // pin = 1
    r = r && report_error_(b, latitude(b, l + 1));
    // The value is parsed even when the latitude failed, so later tokens are still attached to
    // this triple.
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // geodist_statement ::= GEODIST geospatial_ref value value [M|KM|FT|MI]
  static boolean geodist_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geodist_statement")) return false;
    if (!nextTokenIs(b, REDIS_GEODIST)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_GEODIST);
    p = r; // pin = 1
    r = r && report_error_(b, geospatial_ref(b, l + 1));
    r = p && report_error_(b, value(b, l + 1)) && r;
    r = p && report_error_(b, value(b, l + 1)) && r;
    // The unit is optional, so this last step never lowers r by itself; only an earlier missing
    // part can.
    r = p && geodist_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [M|KM|FT|MI]
  private static boolean geodist_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geodist_statement_4")) return false;
    geodist_statement_4_0(b, l + 1);
    return true;
  }

  // M|KM|FT|MI
  private static boolean geodist_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geodist_statement_4_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_M);
    if (!r) r = consumeToken(b, REDIS_KM);
    if (!r) r = consumeToken(b, REDIS_FT);
    if (!r) r = consumeToken(b, REDIS_MI);
    return r;
  }

  /* ********************************************************** */
  // geohash_statement ::= GEOHASH geospatial_ref value +
  static boolean geohash_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geohash_statement")) return false;
    if (!nextTokenIs(b, REDIS_GEOHASH)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_GEOHASH);
    p = r; // pin = 1
    r = r && report_error_(b, geospatial_ref(b, l + 1));
    // At least one value must follow the key; with none, r is false, but the statement node is
    // still kept because the keyword pinned it.
    r = p && geohash_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value +
  private static boolean geohash_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geohash_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      // This guards against a value rule that matches without consuming, as in the other
      // repetition loops.
      if (!empty_element_parsed_guard_(b, "geohash_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // geopos_statement ::= GEOPOS geospatial_ref value +
  static boolean geopos_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geopos_statement")) return false;
    if (!nextTokenIs(b, REDIS_GEOPOS)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_GEOPOS);
    p = r; // pin = 1
    r = r && report_error_(b, geospatial_ref(b, l + 1));
    r = p && geopos_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value +
  private static boolean geopos_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geopos_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "geopos_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // georadius_statement ::= (GEORADIUS | GEORADIUS_RO) geospatial_ref longitude latitude radius (M|KM|FT|MI) [WITHCOORD][WITHDIST][WITHHASH] [COUNT integer ANY?] [ASC | DESC] [STORE dst_geospatial] [STOREDIST dst_geospatial]
  static boolean georadius_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement")) return false;
    // Either command keyword passes the lookahead. The empty string means no extra description is
    // added for the error message.
    if (!nextTokenIs(b, "", REDIS_GEORADIUS, REDIS_GEORADIUS_RO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // The pin is on the keyword alternative, so either variant commits the statement.
    r = georadius_statement_0(b, l + 1);
    p = r; // pin = 1
    r = r && report_error_(b, geospatial_ref(b, l + 1));
    r = p && report_error_(b, longitude(b, l + 1)) && r;
    r = p && report_error_(b, latitude(b, l + 1)) && r;
    // Longitude, latitude and radius are required. Each failure is reported, and parsing continues
    // with the unit and the options.
    r = p && report_error_(b, radius(b, l + 1)) && r;
    // Unlike the unit in GEODIST, the unit here is required, so a missing one is reported.
    r = p && report_error_(b, georadius_statement_5(b, l + 1)) && r;
    // The WITHCOORD, WITHDIST and WITHHASH options are accepted only in this fixed order. An
    // option out of order stops the optional parts and is left for the caller.
    r = p && report_error_(b, georadius_statement_6(b, l + 1)) && r;
    r = p && report_error_(b, georadius_statement_7(b, l + 1)) && r;
    r = p && report_error_(b, georadius_statement_8(b, l + 1)) && r;
    r = p && report_error_(b, georadius_statement_9(b, l + 1)) && r;
    r = p && report_error_(b, georadius_statement_10(b, l + 1)) && r;
    r = p && report_error_(b, georadius_statement_11(b, l + 1)) && r;
    // The final option is not wrapped in report_error_, matching the last element of the other
    // pinned rules.
    r = p && georadius_statement_12(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // GEORADIUS | GEORADIUS_RO
  private static boolean georadius_statement_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_GEORADIUS);
    if (!r) r = consumeToken(b, REDIS_GEORADIUS_RO);
    return r;
  }

  // M|KM|FT|MI
  private static boolean georadius_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_5")) return false;
    boolean r;
    r = consumeToken(b, REDIS_M);
    if (!r) r = consumeToken(b, REDIS_KM);
    if (!r) r = consumeToken(b, REDIS_FT);
    if (!r) r = consumeToken(b, REDIS_MI);
    return r;
  }

  // [WITHCOORD]
  private static boolean georadius_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_6")) return false;
    consumeToken(b, REDIS_WITHCOORD);
    return true;
  }

  // [WITHDIST]
  private static boolean georadius_statement_7(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_7")) return false;
    consumeToken(b, REDIS_WITHDIST);
    return true;
  }

  // [WITHHASH]
  private static boolean georadius_statement_8(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_8")) return false;
    consumeToken(b, REDIS_WITHHASH);
    return true;
  }

  // [COUNT integer ANY?]
  private static boolean georadius_statement_9(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_9")) return false;
    georadius_statement_9_0(b, l + 1);
    return true;
  }

  // COUNT integer ANY?
  private static boolean georadius_statement_9_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_9_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_COUNT);
    // COUNT pins its clause, so COUNT without an integer is reported as an error inside the clause
    // rather than making the clause disappear.
    p = r; // pin = 1
    r = r && report_error_(b, integer(b, l + 1));
    // ANY is optional and always succeeds, so only a missing integer can make this clause's result
    // false.
    r = p && georadius_statement_9_0_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ANY?
  private static boolean georadius_statement_9_0_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_9_0_2")) return false;
    consumeToken(b, REDIS_ANY);
    return true;
  }

  // [ASC | DESC]
  private static boolean georadius_statement_10(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_10")) return false;
    georadius_statement_10_0(b, l + 1);
    return true;
  }

  // ASC | DESC
  private static boolean georadius_statement_10_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_10_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_ASC);
    // ASC and DESC are mutually exclusive; at most one is consumed.
    if (!r) r = consumeToken(b, REDIS_DESC);
    return r;
  }

  // [STORE dst_geospatial]
  private static boolean georadius_statement_11(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_11")) return false;
    georadius_statement_11_0(b, l + 1);
    return true;
  }

  // STORE dst_geospatial
  private static boolean georadius_statement_11_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_11_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // The pin is on STORE, so the clause is kept when the destination is missing. The destination
    // failure is not separately reported through report_error_.
    r = consumeToken(b, REDIS_STORE);
    p = r; // pin = 1
    // dst_geospatial is only tried when STORE matched, because r is false otherwise.
    r = r && dst_geospatial(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [STOREDIST dst_geospatial]
  private static boolean georadius_statement_12(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_12")) return false;
    georadius_statement_12_0(b, l + 1);
    return true;
  }

  // STOREDIST dst_geospatial
  private static boolean georadius_statement_12_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadius_statement_12_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // Same shape as STORE: STOREDIST commits the clause, and the destination follows it.
    r = consumeToken(b, REDIS_STOREDIST);
    p = r; // pin = 1
    r = r && dst_geospatial(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // georadiusbymember_statement ::= (GEORADIUSBYMEMBER | GEORADIUSBYMEMBER_RO) geospatial_ref value radius (M|KM|FT|MI) [WITHCOORD][WITHDIST][WITHHASH] [COUNT integer ANY?] [ASC | DESC] [STORE dst_geospatial] [STOREDIST dst_geospatial]
  static boolean georadiusbymember_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement")) return false;
    if (!nextTokenIs(b, "", REDIS_GEORADIUSBYMEMBER, REDIS_GEORADIUSBYMEMBER_RO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // The member variant mirrors GEORADIUS but takes a member value in place of longitude and
    // latitude, so its option helpers are numbered one lower.
    r = georadiusbymember_statement_0(b, l + 1);
    p = r; // pin = 1
    r = r && report_error_(b, geospatial_ref(b, l + 1));
    r = p && report_error_(b, value(b, l + 1)) && r;
    r = p && report_error_(b, radius(b, l + 1)) && r;
    r = p && report_error_(b, georadiusbymember_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, georadiusbymember_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, georadiusbymember_statement_6(b, l + 1)) && r;
    r = p && report_error_(b, georadiusbymember_statement_7(b, l + 1)) && r;
    r = p && report_error_(b, georadiusbymember_statement_8(b, l + 1)) && r;
    r = p && report_error_(b, georadiusbymember_statement_9(b, l + 1)) && r;
    r = p && report_error_(b, georadiusbymember_statement_10(b, l + 1)) && r;
    // STOREDIST is the last option, and its result alone is not passed through report_error_.
    r = p && georadiusbymember_statement_11(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // GEORADIUSBYMEMBER | GEORADIUSBYMEMBER_RO
  private static boolean georadiusbymember_statement_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_GEORADIUSBYMEMBER);
    if (!r) r = consumeToken(b, REDIS_GEORADIUSBYMEMBER_RO);
    return r;
  }

  // M|KM|FT|MI
  private static boolean georadiusbymember_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_4")) return false;
    boolean r;
    r = consumeToken(b, REDIS_M);
    if (!r) r = consumeToken(b, REDIS_KM);
    if (!r) r = consumeToken(b, REDIS_FT);
    if (!r) r = consumeToken(b, REDIS_MI);
    return r;
  }

  // [WITHCOORD]
  private static boolean georadiusbymember_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_5")) return false;
    consumeToken(b, REDIS_WITHCOORD);
    return true;
  }

  // [WITHDIST]
  private static boolean georadiusbymember_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_6")) return false;
    consumeToken(b, REDIS_WITHDIST);
    return true;
  }

  // [WITHHASH]
  private static boolean georadiusbymember_statement_7(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_7")) return false;
    consumeToken(b, REDIS_WITHHASH);
    return true;
  }

  // [COUNT integer ANY?]
  private static boolean georadiusbymember_statement_8(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_8")) return false;
    // The result of the inner clause is discarded, so an absent COUNT clause still counts as
    // success.
    georadiusbymember_statement_8_0(b, l + 1);
    return true;
  }

}
