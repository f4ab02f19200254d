package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

@SuppressWarnings({"SameParameterValue", "WeakerAccess"})
public class RedisDmlParsing {
  // COUNT integer [ANY]
  private static boolean georadiusbymember_statement_8_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_8_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_COUNT);
    // After COUNT is consumed, a missing integer is reported as an error rather than rolling back
    // the COUNT keyword.
    p = r; // pin = 1
    r = r && report_error_(b, integer(b, l + 1));
    // ANY is optional and always succeeds, so r here depends only on COUNT and the integer. For
    // example, "COUNT 5" and "COUNT 5 ANY" both give r true.
    r = p && georadiusbymember_statement_8_0_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ANY]
  private static boolean georadiusbymember_statement_8_0_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_8_0_2")) return false;
    consumeToken(b, REDIS_ANY);
    return true;
  }

  // [ASC | DESC]
  private static boolean georadiusbymember_statement_9(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_9")) return false;
    georadiusbymember_statement_9_0(b, l + 1);
    return true;
  }

  // ASC | DESC
  private static boolean georadiusbymember_statement_9_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_9_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_ASC);
    if (!r) r = consumeToken(b, REDIS_DESC);
    return r;
  }

  // [STORE dst_geospatial]
  private static boolean georadiusbymember_statement_10(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_10")) return false;
    georadiusbymember_statement_10_0(b, l + 1);
    return true;
  }

  // STORE dst_geospatial
  private static boolean georadiusbymember_statement_10_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_10_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_STORE);
    p = r; // pin = 1
    // STORE pins the section, so "STORE" with no destination still builds a node with an error
    // instead of being treated as an absent optional clause.
    r = r && dst_geospatial(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [STOREDIST dst_geospatial]
  private static boolean georadiusbymember_statement_11(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_11")) return false;
    georadiusbymember_statement_11_0(b, l + 1);
    return true;
  }

  // STOREDIST dst_geospatial
  private static boolean georadiusbymember_statement_11_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "georadiusbymember_statement_11_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_STOREDIST);
    p = r; // pin = 1
    r = r && dst_geospatial(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /*
                   `GEOSEARCH` key <FROMMEMBER member | FROMLONLAT longitude latitude>
                   <BYRADIUS radius <M | KM | FT | MI> | BYBOX width height <M | KM | FT | MI >>
                   [ASC | DESC] [COUNT count  [ANY]] [WITHCOORD] [WITHDIST] [WITHHASH]
  */
  // GEOSEARCH geospatial_ref (FROMMEMBER value | FROMLONLAT longitude latitude) (BYRADIUS radius (m | km | ft | mi) | BYBOX width height (m | km | ft | mi)) [ASC | DESC] [COUNT integer [ANY]] [WITHCOORD] [WITHDIST] [WITHHASH]
  static boolean geosearch_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement")) return false;
    // Cheap lookahead: returns false without opening a marker unless the next token is GEOSEARCH,
    // so callers trying alternatives pay nothing on a mismatch.
    if (!nextTokenIs(b, REDIS_GEOSEARCH)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_GEOSEARCH);
    // Once GEOSEARCH is consumed the statement is pinned: later failures are reported as errors
    // inside this node, and the method still returns true so the caller does not backtrack to
    // another statement.
    p = r; // pin = 1
    // Each required part is wrapped in report_error_ so a missing piece yields an error mark, and
    // parsing goes on with the following clauses instead of stopping at the first gap.
    r = r && report_error_(b, geospatial_ref(b, l + 1));
    // The order p && part && r makes every remaining part run even after an earlier one failed,
    // because p stays true after the pin. This keeps recovery going through the whole clause list.
    r = p && report_error_(b, geosearch_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, geosearch_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, geosearch_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, geosearch_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, geosearch_statement_6(b, l + 1)) && r;
    r = p && report_error_(b, geosearch_statement_7(b, l + 1)) && r;
    // The last part is not wrapped in report_error_; exit_section_ with the pin flag reports
    // anything left over at the end of the section.
    r = p && geosearch_statement_8(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returns true whenever the keyword matched (p), even if r is false, which is what makes the
    // pin stop backtracking in callers.
    return r || p;
  }

  // FROMMEMBER value | FROMLONLAT longitude latitude
  private static boolean geosearch_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_2")) return false;
    // Plain section without a level: the two branches are tried in order, and a failure of both
    // rolls the builder back to where it started.
    Marker m = enter_section_(b);
    boolean r;
    r = geosearch_statement_2_0(b, l + 1);
    // The second branch runs only if the first returned false. Because each branch is pinned on
    // its keyword, a FROMMEMBER with a bad value never falls through to FROMLONLAT.
    if (!r) r = geosearch_statement_2_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // FROMMEMBER value
  private static boolean geosearch_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_2_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_FROMMEMBER);
    p = r; // pin = 1
    r = r && value(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // FROMLONLAT longitude latitude
  private static boolean geosearch_statement_2_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_2_1")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_FROMLONLAT);
    p = r; // pin = 1
    // A missing longitude is reported, and latitude is still attempted so "FROMLONLAT 1" keeps the
    // clause together.
    r = r && report_error_(b, longitude(b, l + 1));
    r = p && latitude(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BYRADIUS radius (m | km | ft | mi) | BYBOX width height (m | km | ft | mi)
  private static boolean geosearch_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_3")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = geosearch_statement_3_0(b, l + 1);
    // BYBOX is tried only when BYRADIUS is absent, since a matched BYRADIUS keyword pins its
    // branch and returns true.
    if (!r) r = geosearch_statement_3_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // BYRADIUS radius (m | km | ft | mi)
  private static boolean geosearch_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_3_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_BYRADIUS);
    p = r; // pin = 1
    r = r && report_error_(b, radius(b, l + 1));
    // The unit alternative is required. Without m, km, ft or mi, r is false, but the pinned
    // BYRADIUS keeps the node and reports the error.
    r = p && geosearch_statement_3_0_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (m | km | ft | mi)
  private static boolean geosearch_statement_3_0_2(PsiBuilder b, int l) {
    // Unit tokens are tried in a fixed order and the first match wins. An absent unit returns
    // false without consuming anything.
    if (!recursion_guard_(b, l, "geosearch_statement_3_0_2")) return false;
    boolean r;
    r = consumeToken(b, REDIS_M);
    if (!r) r = consumeToken(b, REDIS_KM);
    if (!r) r = consumeToken(b, REDIS_FT);
    if (!r) r = consumeToken(b, REDIS_MI);
    return r;
  }

  // BYBOX width height (m | km | ft | mi)
  private static boolean geosearch_statement_3_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_3_1")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_BYBOX);
    p = r; // pin = 1
    // Width and height are both parsed with integer, so a fractional box size such as "BYBOX 1.5 2
    // km" does not match here.
    r = r && report_error_(b, integer(b, l + 1));
    // Height is attempted even when width failed, so error recovery continues through the unit.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && geosearch_statement_3_1_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (m | km | ft | mi)
  private static boolean geosearch_statement_3_1_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_3_1_3")) return false;
    boolean r;
    r = consumeToken(b, REDIS_M);
    if (!r) r = consumeToken(b, REDIS_KM);
    if (!r) r = consumeToken(b, REDIS_FT);
    if (!r) r = consumeToken(b, REDIS_MI);
    return r;
  }

  // [ASC | DESC]
  private static boolean geosearch_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_4")) return false;
    // The result of the inner choice is ignored, which makes the sort order optional. An absent
    // ASC or DESC consumes nothing and still succeeds.
    geosearch_statement_4_0(b, l + 1);
    return true;
  }

  // ASC | DESC
  private static boolean geosearch_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_4_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_ASC);
    if (!r) r = consumeToken(b, REDIS_DESC);
    return r;
  }

  // [COUNT integer [ANY]]
  private static boolean geosearch_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_5")) return false;
    // Absence of COUNT leaves the builder untouched, because the inner section consumed nothing
    // and returned false.
    geosearch_statement_5_0(b, l + 1);
    return true;
  }

  // COUNT integer [ANY]
  private static boolean geosearch_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_5_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && report_error_(b, integer(b, l + 1));
    r = p && geosearch_statement_5_0_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ANY]
  private static boolean geosearch_statement_5_0_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_5_0_2")) return false;
    consumeToken(b, REDIS_ANY);
    return true;
  }

  // [WITHCOORD]
  private static boolean geosearch_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_6")) return false;
    // Each WITH flag is independent and optional, but they are only recognised in this fixed
    // order: WITHCOORD, then WITHDIST, then WITHHASH.
    consumeToken(b, REDIS_WITHCOORD);
    return true;
  }

  // [WITHDIST]
  private static boolean geosearch_statement_7(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_7")) return false;
    consumeToken(b, REDIS_WITHDIST);
    return true;
  }

  // [WITHHASH]
  private static boolean geosearch_statement_8(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearch_statement_8")) return false;
    consumeToken(b, REDIS_WITHHASH);
    return true;
  }

  // GEOSEARCHSTORE dst_geospatial geospatial_ref (FROMMEMBER value | FROMLONLAT longitude latitude) (BYRADIUS radius (m | km | ft | mi) | BYBOX width height (m | km | ft | mi)) [ASC | DESC] [COUNT integer [ANY]] geosearchstore_statement_7
  static boolean geosearchstore_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement")) return false;
    // Same lookahead guard as GEOSEARCH. GEOSEARCHSTORE is a distinct token, so the two statements
    // never compete for the same input.
    if (!nextTokenIs(b, REDIS_GEOSEARCHSTORE)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_GEOSEARCHSTORE);
    p = r; // pin = 1
    // The destination comes before the source reference. Both are reported separately if missing,
    // and the parse still continues into the FROM and BY clauses.
    r = r && report_error_(b, dst_geospatial(b, l + 1));
    r = p && report_error_(b, geospatial_ref(b, l + 1)) && r;
    r = p && report_error_(b, geosearchstore_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, geosearchstore_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, geosearchstore_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, geosearchstore_statement_6(b, l + 1)) && r;
    // The trailing part parsed by geosearchstore_statement_7 is the last element, and it is not
    // wrapped in report_error_, in the same way as the final flag of GEOSEARCH.
    r = p && geosearchstore_statement_7(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // FROMMEMBER value | FROMLONLAT longitude latitude
  private static boolean geosearchstore_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_3")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = geosearchstore_statement_3_0(b, l + 1);
    if (!r) r = geosearchstore_statement_3_1(b, l + 1);
    // On failure of both FROM forms the marker is rolled back. The caller's report_error_ then
    // records the missing clause.
    exit_section_(b, m, null, r);
    return r;
  }

  // FROMMEMBER value
  private static boolean geosearchstore_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_3_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_FROMMEMBER);
    p = r; // pin = 1
    r = r && value(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // FROMLONLAT longitude latitude
  private static boolean geosearchstore_statement_3_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_3_1")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_FROMLONLAT);
    p = r; // pin = 1
    r = r && report_error_(b, longitude(b, l + 1));
    r = p && latitude(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BYRADIUS radius (m | km | ft | mi) | BYBOX width height (m | km | ft | mi)
  private static boolean geosearchstore_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_4")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = geosearchstore_statement_4_0(b, l + 1);
    if (!r) r = geosearchstore_statement_4_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // BYRADIUS radius (m | km | ft | mi)
  private static boolean geosearchstore_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_4_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_BYRADIUS);
    p = r; // pin = 1
    r = r && report_error_(b, radius(b, l + 1));
    r = p && geosearchstore_statement_4_0_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (m | km | ft | mi)
  private static boolean geosearchstore_statement_4_0_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_4_0_2")) return false;
    boolean r;
    r = consumeToken(b, REDIS_M);
    if (!r) r = consumeToken(b, REDIS_KM);
    if (!r) r = consumeToken(b, REDIS_FT);
    if (!r) r = consumeToken(b, REDIS_MI);
    return r;
  }

  // BYBOX width height (m | km | ft | mi)
  private static boolean geosearchstore_statement_4_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_4_1")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_BYBOX);
    p = r; // pin = 1
    r = r && report_error_(b, integer(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && geosearchstore_statement_4_1_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (m | km | ft | mi)
  private static boolean geosearchstore_statement_4_1_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_4_1_3")) return false;
    boolean r;
    r = consumeToken(b, REDIS_M);
    if (!r) r = consumeToken(b, REDIS_KM);
    if (!r) r = consumeToken(b, REDIS_FT);
    if (!r) r = consumeToken(b, REDIS_MI);
    return r;
  }

  // [ASC | DESC]
  private static boolean geosearchstore_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_5")) return false;
    geosearchstore_statement_5_0(b, l + 1);
    return true;
  }

  // ASC | DESC
  private static boolean geosearchstore_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_5_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_ASC);
    if (!r) r = consumeToken(b, REDIS_DESC);
    return r;
  }

  // [COUNT integer [ANY]]
  private static boolean geosearchstore_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_6")) return false;
    geosearchstore_statement_6_0(b, l + 1);
    return true;
  }

  // COUNT integer [ANY]
  private static boolean geosearchstore_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "geosearchstore_statement_6_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && report_error_(b, integer(b, l + 1));
    // The ANY sub-rule for this statement, geosearchstore_statement_6_0_2, is expected to always
    // return true like its GEOSEARCH counterpart. A false result there would turn "COUNT n" into
    // an error.
    r = p && geosearchstore_statement_6_0_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

}
