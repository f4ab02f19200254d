package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.bitmap_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.bloom_filter_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.item;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.string_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.timestamp;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

// Parser rules for Redis DML-style statements and their clauses.
public class RedisDmlParsing {
  // aggregation_clause: (ALIGN 'align')? AGGREGATION identifier integer (BUCKETTIMESTAMP timestamp)? EMPTY?
  static boolean aggregation_clause(PsiBuilder b, int l) {
    // Every rule first checks the nesting depth l and fails without consuming input once the limit
    // is hit, so deep or cyclic grammar paths cannot overflow the stack.
    if (!recursion_guard_(b, l, "aggregation_clause")) return false;
    // A quick lookahead rejects the clause unless the next token is AGGREGATION or ALIGN, the only
    // two tokens that can start it, so no section marker is opened for input that cannot match.
    if (!nextTokenIs(b, "", REDIS_AGGREGATION, REDIS_ALIGN)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = aggregation_clause_0(b, l + 1);
    r = r && consumeToken(b, REDIS_AGGREGATION);
    // Once AGGREGATION is consumed, p pins the clause: later parts that fail are reported as
    // errors and the clause still returns true, so the caller does not backtrack and try another
    // alternative.
    p = r;
    r = r && report_error_(b, consumeIdentifier(b, l + 1));
    // The order p && ... && r makes each remaining part run even after an earlier part failed, so
    // every missing piece gets its own error and the parser resyncs at the next piece it
    // recognizes.
    r = p && report_error_(b, RedisGeneratedParser.integer(b, l + 1)) && r;
    r = p && report_error_(b, aggregation_clause_4(b, l + 1)) && r;
    r = p && aggregation_clause_5(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning r || p reports success whenever the pinned keyword matched, even if later parts
    // were malformed; the errors stay in the tree from report_error_.
    return r || p;
  }

  // (ALIGN 'align')?
  private static boolean aggregation_clause_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "aggregation_clause_0")) return false;
    // The optional group ignores the inner result; a partial ALIGN match is rolled back by the
    // inner section, and this wrapper always succeeds.
    aggregation_clause_0_0(b, l + 1);
    return true;
  }

  // ALIGN 'align'
  private static boolean aggregation_clause_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "aggregation_clause_0_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, REDIS_ALIGN);
    // The second word is matched by its text rather than by a token type, so it must appear
    // literally as written.
    r = r && consumeToken(b, "align");
    exit_section_(b, m, null, r);
    return r;
  }

  // (BUCKETTIMESTAMP timestamp)?
  private static boolean aggregation_clause_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "aggregation_clause_4")) return false;
    aggregation_clause_4_0(b, l + 1);
    return true;
  }

  // BUCKETTIMESTAMP timestamp
  private static boolean aggregation_clause_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "aggregation_clause_4_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, REDIS_BUCKETTIMESTAMP);
    r = r && timestamp(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // EMPTY?
  private static boolean aggregation_clause_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "aggregation_clause_5")) return false;
    // The result is dropped on purpose, since EMPTY is optional and its absence is not an error.
    consumeToken(b, REDIS_EMPTY);
    return true;
  }

  // APPEND string_ref identifier
  static boolean append_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "append_statement")) return false;
    // Only the APPEND token can start this statement, so anything else is rejected before any
    // marker is created.
    if (!nextTokenIs(b, REDIS_APPEND)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_APPEND);
    p = r;
    r = r && report_error_(b, string_ref(b, l + 1));
    r = p && consumeIdentifier(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BF.ADD bloom_filter_ref item
  static boolean bfadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfadd_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // BF.* commands are matched by text with no nextTokenIs pre-check, so each attempt opens and
    // closes a section even when the keyword is absent.
    r = consumeToken(b, "BF.ADD");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    r = p && item(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BF.CARD bloom_filter_ref
  static boolean bfcard_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfcard_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.CARD");
    p = r;
    r = r && bloom_filter_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BF.EXISTS bloom_filter_ref item
  static boolean bfexists_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfexists_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.EXISTS");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    r = p && item(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BF.INFO bloom_filter_ref (CAPACITY | SIZE | FILTERS | ITEMS | EXPANSION)?
  static boolean bfinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfinfo_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.INFO");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    // The trailing field name is optional, so once the filter reference parsed this step always
    // succeeds.
    r = p && bfinfo_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (CAPACITY | SIZE | FILTERS | ITEMS | EXPANSION)?
  private static boolean bfinfo_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfinfo_statement_2")) return false;
    bfinfo_statement_2_0(b, l + 1);
    return true;
  }

  // CAPACITY | SIZE | FILTERS | ITEMS | EXPANSION
  private static boolean bfinfo_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfinfo_statement_2_0")) return false;
    boolean r;
    // Only one of the listed fields is accepted; a second field name is left for the caller to
    // handle.
    r = consumeToken(b, REDIS_CAPACITY);
    if (!r) r = consumeToken(b, REDIS_SIZE);
    if (!r) r = consumeToken(b, REDIS_FILTERS);
    if (!r) r = consumeToken(b, REDIS_ITEMS);
    if (!r) r = consumeToken(b, REDIS_EXPANSION);
    return r;
  }

  // bfinsert_instruction: capacity_clause | error_clause | expansion_clause | nocreate_option | nonscaling_option
  static boolean bfinsert_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfinsert_instruction")) return false;
    boolean r;
    // Alternatives are tried in order and the first that matches wins; if none matches, nothing is
    // consumed and the result is false.
    r = capacity_clause(b, l + 1);
    if (!r) r = error_clause(b, l + 1);
    if (!r) r = expansion_clause(b, l + 1);
    if (!r) r = nocreate_option(b, l + 1);
    if (!r) r = nonscaling_option(b, l + 1);
    return r;
  }

  // BF.INSERT bloom_filter_ref bfinsert_instruction* ITEMS item+
  static boolean bfinsert_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfinsert_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.INSERT");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    r = p && report_error_(b, bfinsert_statement_2(b, l + 1)) && r;
    // ITEMS is required after any number of instructions; without it an error is reported at that
    // point but parsing goes on to the items.
    r = p && report_error_(b, consumeToken(b, REDIS_ITEMS)) && r;
    r = p && bfinsert_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // bfinsert_instruction*
  private static boolean bfinsert_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfinsert_statement_2")) return false;
    while (true) {
      int c = current_position_(b);
      if (!bfinsert_instruction(b, l + 1)) break;
      // This stops the loop if an iteration succeeded without advancing, which would otherwise
      // spin forever on an instruction that matches empty input.
      if (!empty_element_parsed_guard_(b, "bfinsert_statement_2", c)) break;
    }
    return true;
  }

  // item+
  private static boolean bfinsert_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfinsert_statement_4")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // The first item is required; if it is missing the section is rolled back and false is
    // returned, and only after it do further items become optional.
    r = item(b, l + 1);
    // More items are consumed greedily until one fails; for "BF.MADD f a b c" this takes a, then b
    // and c, and stops at the end of input.
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "bfinsert_statement_4", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // BF.LOADCHUNK bloom_filter_ref identifier identifier
  static boolean bfloadchunk_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfloadchunk_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.LOADCHUNK");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    r = p && report_error_(b, consumeIdentifier(b, l + 1)) && r;
    r = p && consumeIdentifier(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BF.MADD bloom_filter_ref item+
  static boolean bfmadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfmadd_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.MADD");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    r = p && bfmadd_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // item+
  private static boolean bfmadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfmadd_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "bfmadd_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // BF.MEXISTS bloom_filter_ref item+
  static boolean bfmexists_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfmexists_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.MEXISTS");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    r = p && bfmexists_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // item+
  private static boolean bfmexists_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfmexists_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "bfmexists_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // bfreserve_instruction: expansion_clause | nonscaling_option
  static boolean bfreserve_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfreserve_instruction")) return false;
    // Both alternatives start with EXPANSION or NONSCALING, so this lookahead ends the loop in
    // bfreserve_statement_4 cheaply on any other token.
    if (!nextTokenIs(b, "", REDIS_EXPANSION, REDIS_NONSCALING)) return false;
    boolean r;
    r = expansion_clause(b, l + 1);
    if (!r) r = nonscaling_option(b, l + 1);
    return r;
  }

  // BF.RESERVE bloom_filter_ref float integer bfreserve_instruction*
  static boolean bfreserve_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfreserve_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.RESERVE");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    // The error rate comes before the capacity; both are required positionally and are reported
    // separately when missing.
    r = p && report_error_(b, RedisGeneratedParser.float_$(b, l + 1)) && r;
    r = p && report_error_(b, RedisGeneratedParser.integer(b, l + 1)) && r;
    r = p && bfreserve_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // bfreserve_instruction*
  private static boolean bfreserve_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfreserve_statement_4")) return false;
    while (true) {
      int c = current_position_(b);
      if (!bfreserve_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "bfreserve_statement_4", c)) break;
    }
    return true;
  }

  // BF.SCANDUMP bloom_filter_ref identifier
  static boolean bfscandump_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bfscandump_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, "BF.SCANDUMP");
    p = r;
    r = r && report_error_(b, bloom_filter_ref(b, l + 1));
    r = p && consumeIdentifier(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // BITCOUNT bitmap_ref (integer integer (BYTE | BIT)?)?
  static boolean bitcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitcount_statement")) return false;
    // Only BITCOUNT can start this statement, so other input is rejected before any marker is
    // created.
    if (!nextTokenIs(b, REDIS_BITCOUNT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_BITCOUNT);
    p = r;
    r = r && report_error_(b, bitmap_ref(b, l + 1));
    r = p && bitcount_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (integer integer (BYTE | BIT)?)?
  private static boolean bitcount_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitcount_statement_2")) return false;
    bitcount_statement_2_0(b, l + 1);
    return true;
  }

  // integer integer (BYTE | BIT)?
  private static boolean bitcount_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitcount_statement_2_0")) return false;
    boolean r, p;
    // This inner group pins on its first integer: once a start integer is seen, a missing end
    // integer is reported as an error instead of the group being dropped.
    Marker m = enter_section_(b, l, 0);
    r = RedisGeneratedParser.integer(b, l + 1);
    p = r;
    r = r && report_error_(b, RedisGeneratedParser.integer(b, l + 1));
    // The unit is optional, so a range without BYTE or BIT is complete.
    r = p && bitcount_statement_2_0_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (BYTE | BIT)?
  private static boolean bitcount_statement_2_0_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitcount_statement_2_0_2")) return false;
    bitcount_statement_2_0_2_0(b, l + 1);
    return true;
  }

  // BYTE | BIT
  private static boolean bitcount_statement_2_0_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitcount_statement_2_0_2_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_BYTE);
    if (!r) r = consumeToken(b, REDIS_BIT);
    return r;
  }

  // bitfield_instruction: GET identifier integer | OVERFLOW (WRAP | SAT | FAIL) | the remaining sub-commands
  static boolean bitfield_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitfield_instruction")) return false;
    boolean r;
    // This section wraps the alternatives so that a failed alternative leaves the builder as it
    // was before the next one is tried.
    Marker m = enter_section_(b);
    r = bitfield_instruction_0(b, l + 1);
    if (!r) r = bitfield_instruction_1(b, l + 1);
    if (!r) r = bitfield_instruction_2(b, l + 1);
    if (!r) r = bitfield_instruction_3(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // GET identifier integer
  private static boolean bitfield_instruction_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitfield_instruction_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    // Each sub-command pins on its leading keyword, so a matched GET or OVERFLOW with bad operands
    // still counts as that alternative and later ones are not tried.
    r = consumeToken(b, REDIS_GET);
    p = r;
    r = r && report_error_(b, consumeIdentifier(b, l + 1));
    r = p && RedisGeneratedParser.integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // OVERFLOW (WRAP | SAT | FAIL)
  private static boolean bitfield_instruction_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitfield_instruction_1")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_OVERFLOW);
    p = r;
    // There is no report_error_ here, so a missing WRAP, SAT or FAIL fails the step quietly, while
    // the pinned OVERFLOW keeps the instruction from backtracking.
    r = r && bitfield_instruction_1_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // WRAP | SAT | FAIL
  private static boolean bitfield_instruction_1_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bitfield_instruction_1_1")) return false;
    boolean r;
    r = consumeToken(b, REDIS_WRAP);
    if (!r) r = consumeToken(b, REDIS_SAT);
    if (!r) r = consumeToken(b, REDIS_FAIL);
    return r;
  }
}
