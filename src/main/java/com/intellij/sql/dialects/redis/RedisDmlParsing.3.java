package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

/*
 * Grammar rules for Redis statements and clauses: blocking pops, cuckoo filter and
 * count-min sketch commands, and a few option clauses. The members below are declared
 * elsewhere in this class and are used here:
 *
 *   static boolean bucketsize_clause(PsiBuilder b, int l)
 *   static boolean expansion_clause(PsiBuilder b, int l)
 *   static boolean maxiterations_clause(PsiBuilder b, int l)
 *   static boolean nocreate_option(PsiBuilder b, int l)
 */
public class RedisDmlParsing {

  static boolean bzpopmin_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bzpopmin_statement")) return false;
    if (!nextTokenIs(b, REDIS_BZPOPMIN)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_BZPOPMIN);
    p = r; // pin = 1
    // The sorted-set list is parsed with a lookahead length of 1, so one token is kept back for
    // the trailing integer timeout; report_error_ lets parsing continue to the integer even when
    // the list is malformed.
    r = r && report_error_(b, parseSequenceAheadLength(b, l + 1, RedisGeneratedParser::sorted_set_ref, 1));
    // Runs whenever the keyword was consumed (p), not only when the list parsed, so a bad key list
    // still yields an integer node and error recovery stays inside this statement.
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning true once pinned means callers never backtrack past BZPOPMIN; a partial statement
    // is kept with its errors instead of being retried as another rule.
    return r || p;
  }

  static boolean capacity_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "capacity_clause")) return false;
    if (!nextTokenIs(b, REDIS_CAPACITY)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_CAPACITY);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfadd_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // Matched by text rather than a token type because the dotted command name has no dedicated
    // token; the nextTokenIs fast check used by keyword rules is therefore absent here.
    r = consumeToken(b, "CF.ADD");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && item(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfaddnx_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfaddnx_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.ADDNX");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && item(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfcount_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.COUNT");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && item(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfdel_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfdel_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.DEL");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && item(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfexists_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfexists_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.EXISTS");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && item(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfinfo_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.INFO");
    p = r; // pin = 1
    r = r && cuckoo_filter_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfinsert_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfinsert_instruction")) return false;
    // Cheap lookahead: the choice below can only start with CAPACITY or NOCREATE, so anything else
    // fails without entering either clause.
    if (!nextTokenIs(b, "", REDIS_CAPACITY, REDIS_NOCREATE)) return false;
    boolean r;
    r = capacity_clause(b, l + 1);
    if (!r) r = nocreate_option(b, l + 1);
    return r;
  }

  static boolean cfinsert_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfinsert_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.INSERT");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && cfinsert_tail(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (cfinsert_instruction* REDIS_ITEMS item+)
  static boolean cfinsert_tail(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfinsert_tail")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = cfinsert_tail_0(b, l + 1);
    r = r && consumeToken(b, REDIS_ITEMS);
    r = r && cfinsert_tail_2(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // cfinsert_instruction*
  private static boolean cfinsert_tail_0(PsiBuilder b, int l) {
    // Zero matches is accepted, so this always returns true.
    if (!recursion_guard_(b, l, "cfinsert_tail_0")) return false;
    boolean r;
    int c;
    do {
      c = current_position_(b);
      // The guard stops the loop if an instruction succeeds without advancing, which would
      // otherwise spin forever on the same position.
      r = cfinsert_instruction(b, l + 1);
    } while (r && empty_element_parsed_guard_(b, "cfinsert_tail_0", c));
    return true;
  }

  // item+
  private static boolean cfinsert_tail_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfinsert_tail_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = item(b, l + 1);
    // The first item is mandatory; later ones repeat until one fails or consumes nothing.
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1) || !empty_element_parsed_guard_(b, "cfinsert_tail_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean cfinsertnx_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfinsertnx_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.INSERTNX");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && cfinsert_tail(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfloadchunk_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfloadchunk_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.LOADCHUNK");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    // Two identifiers follow the filter: the first is wrapped in report_error_ so a missing one
    // still lets the second be attempted.
    r = p && report_error_(b, consumeIdentifier(b, l + 1)) && r;
    r = p && consumeIdentifier(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfmexists_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfmexists_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.MEXISTS");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && cfmexists_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // item+
  private static boolean cfmexists_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfmexists_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1) || !empty_element_parsed_guard_(b, "cfmexists_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean cfreserve_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfreserve_instruction")) return false;
    boolean r;
    // Alternatives are tried in order and the first that matches wins; each clause is expected to
    // fail cleanly on a foreign keyword so the next can be tried.
    r = bucketsize_clause(b, l + 1);
    if (!r) r = maxiterations_clause(b, l + 1);
    if (!r) r = expansion_clause(b, l + 1);
    return r;
  }

  static boolean cfreserve_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfreserve_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.RESERVE");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    // The integer is required before the optional instruction list; report_error_ keeps parsing
    // into the instructions even if it is missing.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && cfreserve_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // cfreserve_instruction*
  private static boolean cfreserve_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfreserve_statement_3")) return false;
    boolean r;
    int c;
    do {
      c = current_position_(b);
      r = cfreserve_instruction(b, l + 1);
    } while (r && empty_element_parsed_guard_(b, "cfreserve_statement_3", c));
    return true;
  }

  static boolean cfscandump_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfscandump_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CF.SCANDUMP");
    p = r; // pin = 1
    r = r && report_error_(b, cuckoo_filter_ref(b, l + 1));
    r = p && consumeIdentifier(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean chunk_size_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "chunk_size_clause")) return false;
    if (!nextTokenIs(b, REDIS_CHUNK_SIZE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_CHUNK_SIZE);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cluster_keyslot_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cluster_keyslot_statement")) return false;
    if (!nextTokenIs(b, REDIS_CLUSTER)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // Both CLUSTER and KEYSLOT must match before the pin takes effect, so CLUSTER followed by
    // another word falls through to other CLUSTER rules.
    r = consumeTokens(b, 2, REDIS_CLUSTER, REDIS_KEYSLOT);
    p = r; // pin = 1
    // A single key reference is expected; parsing creates a key-reference element rather than a
    // plain identifier.
    r = r && parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cmsincrby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsincrby_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CMS.INCRBY");
    p = r; // pin = 1
    r = r && report_error_(b, countmin_sketch_ref(b, l + 1));
    r = p && cmsincrby_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // cmsincrby_statement_2_0+
  private static boolean cmsincrby_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsincrby_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // At least one item/increment pair is required, for example "a 1 b 2" gives two pairs.
    r = cmsincrby_statement_2_0(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!cmsincrby_statement_2_0(b, l + 1) || !empty_element_parsed_guard_(b, "cmsincrby_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // item integer
  private static boolean cmsincrby_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsincrby_statement_2_0")) return false;
    boolean r, p;
    // Pinned on the item, so an item without its integer is reported as an error inside this pair
    // rather than ending the repetition silently.
    Marker m = enter_section_(b, l, 0);
    r = item(b, l + 1);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cmsinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsinfo_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CMS.INFO");
    p = r; // pin = 1
    r = r && countmin_sketch_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cmsinitbydim_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsinitbydim_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CMS.INITBYDIM");
    p = r; // pin = 1
    r = r && report_error_(b, countmin_sketch_ref(b, l + 1));
    // Two integers follow the sketch; the first is wrapped in report_error_ so the second is still
    // parsed when the first is absent.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cmsinitbyprob_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsinitbyprob_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CMS.INITBYPROB");
    p = r; // pin = 1
    r = r && report_error_(b, countmin_sketch_ref(b, l + 1));
    // Same two-value shape as INITBYDIM, but both values are floats.
    r = p && report_error_(b, float_$(b, l + 1)) && r;
    r = p && float_$(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cmsmerge_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsmerge_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "CMS.MERGE");
    p = r; // pin = 1
    r = r && report_error_(b, dst_countmin_sketch(b, l + 1));
    // After the destination, a fixed sequence is parsed with an integer count, that many sketch
    // references, and float weights; the helper enforces how count and lists line up.
    r = p && parseFixedSequenceWithWeights(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::countmin_sketch_ref, RedisGeneratedParser::float_$) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean compression_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "compression_clause")) return false;
    if (!nextTokenIs(b, REDIS_COMPRESSION)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_COMPRESSION);
    p = r; // pin = 1
    // A clause is pinned on its keyword, so the keyword without a following integer still counts
    // as this clause and reports the missing number.
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

}
