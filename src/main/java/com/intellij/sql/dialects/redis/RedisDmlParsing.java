package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.parser.GeneratedParserUtilBase.Parser;
import com.intellij.sql.dialects.redis.RedisElementTypes.Extra;

import static com.intellij.sql.dialects.redis.RedisElementTypes.Extra.REDIS_KEY_REFERENCE;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

// Parser rules for Redis DML-style statements and their clauses.
@SuppressWarnings({"SameParameterValue", "WeakerAccess", "SimplifiableIfStatement", "UnusedAssignment", "LiteralAsArgToStringEquals", "MismatchedReadAndWriteOfArray", "JavadocBlankLines", "UnnecessaryLocalVariable", "DanglingJavadoc"})
public class RedisDmlParsing {
  // aggregation_clause: (ALIGN value)? AGGREGATION identifier integer (BUCKETTIMESTAMP timestamp)? EMPTY?
  static boolean aggregation_clause(PsiBuilder b, int l) {
    // Every rule first checks the nesting depth l and fails without consuming input once the limit
    // is hit, so deep or cyclic grammar paths cannot overflow the stack.
    if (!recursion_guard_(b, l, "aggregation_clause")) return false;
    // A quick lookahead rejects the clause unless the next token is AGGREGATION or ALIGN, the only
    // two tokens that can start it, so no section marker is opened for input that cannot match.
    if (!nextTokenIs(b, "", REDIS_AGGREGATION, REDIS_ALIGN)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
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

  // (ALIGN value)?
  private static boolean aggregation_clause_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "aggregation_clause_0")) return false;
    // The optional group ignores the inner result; a partial ALIGN match is rolled back by the
    // inner section, and this wrapper always succeeds.
    aggregation_clause_0_0(b, l + 1);
    return true;
  }

  // ALIGN value
  private static boolean aggregation_clause_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "aggregation_clause_0_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, REDIS_ALIGN);
    // The second word is the alignment, an argument (start, end, - or a timestamp).
    r = r && RedisGeneratedParser.value(b, l + 1);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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

  /**
   * Hand-written rules for Redis data-manipulation commands, built on the generated-parser helpers.
   * Each statement rule follows one pattern: the command keyword is consumed first and pins the
   * section, so later mismatches become reported errors inside this statement instead of failing the
   * whole rule.
   */
  // SET identifier integer identifier
  private static boolean bitfield_instruction_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_instruction_2")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_SET);
    // Once SET is consumed the rule is committed: it returns true even if the operands are
    // malformed, and exit_section_ records the errors.
    p = r; // pin = 1
    // report_error_ lets parsing go on after a missing operand, so the integer and trailing
    // identifier are still tried and the tree stays aligned for the rest of the input.
    r = r && report_error_(builder, consumeIdentifier(builder, level + 1));
    // p is placed before the call so the operand is attempted even when an earlier one failed; r
    // is placed after so a single failure still makes the section unsuccessful.
    r = p && report_error_(builder, integer(builder, level + 1)) && r;
    r = p && consumeIdentifier(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    // Returning r || p means a pinned but broken instruction still counts as consumed, so the
    // enclosing loop in bitfield_statement_2 keeps going instead of backtracking.
    return r || p;
  }

  // INCRBY identifier integer integer
  private static boolean bitfield_instruction_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_instruction_3")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_INCRBY);
    p = r; // pin = 1
    r = r && report_error_(builder, consumeIdentifier(builder, level + 1));
    r = p && report_error_(builder, integer(builder, level + 1)) && r;
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean bitfield_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_statement")) return false;
    // Cheap lookahead: either keyword may start the statement, and checking it before opening a
    // marker avoids building a section for unrelated input.
    if (!nextTokenIs(builder, "", REDIS_BITFIELD, REDIS_BITFIELD_RO)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = bitfield_statement_0(builder, level + 1);
    p = r; // pin = 1
    r = r && report_error_(builder, bitmap_ref(builder, level + 1));
    r = p && bitfield_statement_2(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean bitfield_statement_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_statement_0")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_BITFIELD);
    // BITFIELD is tried first; the two keywords are distinct tokens, so the order only affects
    // which check runs first.
    if (!r) r = consumeToken(builder, REDIS_BITFIELD_RO);
    return r;
  }

  // (bitfield_instruction)+
  private static boolean bitfield_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitfield_statement_2")) return false;
    // At least one instruction is required; if the first one fails, the marker is rolled back and
    // the whole list fails.
    Marker m = enter_section_(builder);
    boolean r = bitfield_instruction(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      if (!bitfield_instruction(builder, level + 1)) break;
      // Stops the loop if an instruction succeeded without advancing past position c, which would
      // otherwise repeat forever.
      if (!empty_element_parsed_guard_(builder, "bitfield_statement_2", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  static boolean bitop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BITOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BITOP);
    p = r; // pin = 1
    // The operator must be exactly one of AND, OR, XOR or NOT; a missing operator is reported, and
    // the destination and sources are still parsed.
    r = r && report_error_(builder, bitop_statement_1(builder, level + 1));
    r = p && report_error_(builder, dst_bitmap(builder, level + 1)) && r;
    // The last element is not wrapped in report_error_, so a missing source bitmap is reported
    // through exit_section_ using the pinned state.
    r = p && bitop_statement_3(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean bitop_statement_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitop_statement_1")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_AND);
    if (!r) r = consumeToken(builder, REDIS_OR);
    if (!r) r = consumeToken(builder, REDIS_XOR);
    if (!r) r = consumeToken(builder, REDIS_NOT);
    return r;
  }

  // (bitmap_ref)+
  private static boolean bitop_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitop_statement_3")) return false;
    Marker m = enter_section_(builder);
    boolean r = bitmap_ref(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      if (!bitmap_ref(builder, level + 1)) break;
      if (!empty_element_parsed_guard_(builder, "bitop_statement_3", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  static boolean bitpos_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BITPOS)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BITPOS);
    p = r; // pin = 1
    r = r && report_error_(builder, bitmap_ref(builder, level + 1));
    r = p && report_error_(builder, integer(builder, level + 1)) && r;
    // This tail is optional and always returns true, so BITPOS key bit with no range is a complete
    // statement.
    r = p && bitpos_statement_3(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // (integer (integer ((BYTE | BIT))?)?)?
  private static boolean bitpos_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3")) return false;
    // The result is ignored on purpose; the optional group is satisfied whether or not a start
    // offset is present.
    bitpos_statement_3_0(builder, level + 1);
    return true;
  }

  // integer (integer ((BYTE | BIT))?)?
  private static boolean bitpos_statement_3_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = integer(builder, level + 1);
    // Pinning on the first integer commits to the start offset. If something malformed follows it,
    // the error is reported here and not at the statement level.
    p = r; // pin = 1
    r = r && bitpos_statement_3_0_1(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // (integer ((BYTE | BIT))?)?
  private static boolean bitpos_statement_3_0_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0_1")) return false;
    bitpos_statement_3_0_1_0(builder, level + 1);
    return true;
  }

  // integer ((BYTE | BIT))?
  private static boolean bitpos_statement_3_0_1_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0_1_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = integer(builder, level + 1);
    p = r; // pin = 1
    // BYTE or BIT is accepted only after an end offset, so "BITPOS k 1 0 BIT" parses while "BITPOS
    // k 1 0" followed directly by BIT leaves BIT for the enclosing rule.
    r = r && bitpos_statement_3_0_1_0_1(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // (BYTE | BIT)?
  private static boolean bitpos_statement_3_0_1_0_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0_1_0_1")) return false;
    bitpos_statement_3_0_1_0_1_0(builder, level + 1);
    return true;
  }

  // BYTE | BIT
  private static boolean bitpos_statement_3_0_1_0_1_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bitpos_statement_3_0_1_0_1_0")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_BYTE);
    if (!r) r = consumeToken(builder, REDIS_BIT);
    return r;
  }

  static boolean blmove_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmove_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BLMOVE)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BLMOVE);
    p = r; // pin = 1
    r = r && report_error_(builder, list_ref(builder, level + 1));
    r = p && report_error_(builder, dst_list(builder, level + 1)) && r;
    // Both direction tokens are required, one for the source side and one for the destination
    // side, in that order. Each is reported separately so that a single missing one does not shift
    // the later operands.
    r = p && report_error_(builder, blmove_statement_3(builder, level + 1)) && r;
    r = p && report_error_(builder, blmove_statement_4(builder, level + 1)) && r;
    // The trailing integer closes the command; without it the pinned statement is still accepted
    // but marked with an error.
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean blmove_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmove_statement_3")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_LEFT);
    if (!r) r = consumeToken(builder, REDIS_RIGHT);
    return r;
  }

  /**
   * This is the same choice as blmove_statement_3. It is kept as a separate rule so each direction
   * position has its own grammar element.
   */
  private static boolean blmove_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmove_statement_4")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_LEFT);
    if (!r) r = consumeToken(builder, REDIS_RIGHT);
    return r;
  }

  static boolean blmpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BLMPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BLMPOP);
    p = r; // pin = 1
    r = r && report_error_(builder, integer(builder, level + 1));
    // parseFixedSequence reads an integer count and then that many list keys, for example "2 a b".
    // How the count is matched against the keys is decided by that helper.
    r = p && report_error_(builder, parseFixedSequence(builder, level + 1, RedisGeneratedParser::integer, RedisGeneratedParser::list_ref)) && r;
    r = p && report_error_(builder, blmpop_statement_3(builder, level + 1)) && r;
    r = p && blmpop_statement_4(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean blmpop_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmpop_statement_3")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_LEFT);
    if (!r) r = consumeToken(builder, REDIS_RIGHT);
    return r;
  }

  // (COUNT integer)?
  private static boolean blmpop_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmpop_statement_4")) return false;
    // COUNT is optional; if COUNT is present without an integer, the pin in blmpop_statement_4_0
    // reports the error instead of dropping the clause.
    blmpop_statement_4_0(builder, level + 1);
    return true;
  }

  // COUNT integer
  private static boolean blmpop_statement_4_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blmpop_statement_4_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean blpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "blpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BLPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BLPOP);
    p = r; // pin = 1
    // The final argument of 1 tells the helper to stop reading keys while one trailing element
    // remains, so the last integer is left for the timeout. For "a b 5", a and b are keys and 5 is
    // the timeout.
    r = r && report_error_(builder, parseSequenceAheadLength(builder, level + 1, RedisGeneratedParser::list_ref, 1));
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean brpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "brpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BRPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BRPOP);
    p = r; // pin = 1
    // BRPOP uses the same key list and timeout layout as BLPOP, so it reserves the same single
    // trailing element.
    r = r && report_error_(builder, parseSequenceAheadLength(builder, level + 1, RedisGeneratedParser::list_ref, 1));
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean brpoplpush_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "brpoplpush_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BRPOPLPUSH)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BRPOPLPUSH);
    p = r; // pin = 1
    r = r && report_error_(builder, list_ref(builder, level + 1));
    r = p && report_error_(builder, dst_list(builder, level + 1)) && r;
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean bucketsize_clause(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bucketsize_clause")) return false;
    // Unlike most rules here, this is a clause and not a statement. It is checked by its leading
    // keyword so that the optional clause fails fast when the keyword is absent.
    if (!nextTokenIs(builder, REDIS_BUCKETSIZE)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BUCKETSIZE);
    p = r; // pin = 1
    r = r && integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean bzmpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzmpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BZMPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BZMPOP);
    p = r; // pin = 1
    r = r && report_error_(builder, integer(builder, level + 1));
    // The counted key list uses sorted-set references here, where BLMPOP uses list references; the
    // rest of the rule mirrors blmpop_statement.
    r = p && report_error_(builder, parseFixedSequence(builder, level + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref)) && r;
    r = p && report_error_(builder, bzmpop_statement_3(builder, level + 1)) && r;
    r = p && bzmpop_statement_4(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean bzmpop_statement_3(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzmpop_statement_3")) return false;
    boolean r;
    r = consumeToken(builder, REDIS_MIN);
    if (!r) r = consumeToken(builder, REDIS_MAX);
    return r;
  }

  // (COUNT integer)?
  private static boolean bzmpop_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzmpop_statement_4")) return false;
    bzmpop_statement_4_0(builder, level + 1);
    return true;
  }

  // COUNT integer
  private static boolean bzmpop_statement_4_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzmpop_statement_4_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  static boolean bzpopmax_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "bzpopmax_statement")) return false;
    if (!nextTokenIs(builder, REDIS_BZPOPMAX)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_BZPOPMAX);
    p = r; // pin = 1
    // The keys are sorted sets followed by one trailing timeout, and the same lookahead of length
    // 1 leaves that timeout for the integer below.
    r = r && report_error_(builder, parseSequenceAheadLength(builder, level + 1, RedisGeneratedParser::sorted_set_ref, 1));
    r = p && integer(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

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
  static boolean bzpopmin_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "bzpopmin_statement")) return false;
    if (!nextTokenIs(b, REDIS_BZPOPMIN)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_CAPACITY);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cfadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cfadd_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
    r = item(b, l + 1);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cmsinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsinfo_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "CMS.INFO");
    p = r; // pin = 1
    r = r && countmin_sketch_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean cmsinitbydim_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmsinitbydim_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_COMPRESSION);
    p = r; // pin = 1
    // A clause is pinned on its keyword, so the keyword without a following integer still counts
    // as this clause and reports the missing number.
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Generated grammar rules for Redis data-manipulation statements: deletes of lists, sets,
   * sorted sets, hashes, streams, JSON documents, cuckoo filters and time series, script and
   * function calls, and several key, count and option clauses.
   */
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
    // non-matching token, or an iteration that did not advance. A timestamp is a plain word, so a
    // keyword ends the list and starts the next clause.
    Marker m = enter_section_(b);
    r = timestamp(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (nextTokenIsKeyword(b) || !timestamp(b, l + 1) || !empty_element_parsed_guard_(b, "filter_by_ts_clause_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /**
   * Each rule takes the builder and a nesting level. Each nested call passes l + 1, which the depth
   * guard checks.
   */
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

  /*
   * Grammar rules for Redis data-manipulation commands.
   */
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_, REDIS_HASH_TABLE_FILTER_CLAUSE, "<hash table filter clause>");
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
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

  // The optional integer-and-WITHVALUES group never fails its caller, so HRANDFIELD with no count
  // still parses; a failed inner attempt is dropped by its own section marker.
  private static boolean hrandfield_statement_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hrandfield_statement_2")) return false;
    hrandfield_statement_2_0(b, l + 1);
    return true;
  }

  // integer WITHVALUES ?
  private static boolean hrandfield_statement_2_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hrandfield_statement_2_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParser.integer(b, l + 1);
    boolean p = r; // pin
    r = r && hrandfield_statement_2_0_1(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    // Returning r || p means that once the leading integer matched, the group counts as consumed
    // even if later parts fail, so the caller does not backtrack over it.
    return r || p;
  }

  // WITHVALUES
  private static boolean hrandfield_statement_2_0_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hrandfield_statement_2_0_1")) return false;
    RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_WITHVALUES);
    return true;
  }

  /**
   * HSCAN keyRef cursor (MATCH pattern)? (COUNT count)?
   */
  static boolean hscan_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hscan_statement")) return false;
    // This quick token check lets the statement be rejected before any marker is opened, which
    // keeps failed alternatives cheap when many statements are tried in turn.
    if (!RedisGeneratedParserUtil.nextTokenIs(b, RedisTypes.REDIS_HSCAN)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_HSCAN);
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    // Once the keyword is pinned, each later element is still attempted even if an earlier one
    // failed: "p &&" keeps parsing going, while "&& r" keeps the earlier failure so the overall
    // result stays false and errors are reported per element.
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.integer(b, l + 1)) && r;
    r = p && RedisGeneratedParserUtil.report_error_(b, hscan_statement_3(b, l + 1)) && r;
    // The last element is not wrapped in report_error_, so a missing trailing part is reported by
    // exit_section_ for the whole statement rather than twice.
    r = p && hscan_statement_4(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (MATCH pattern)?
  private static boolean hscan_statement_3(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hscan_statement_3")) return false;
    hscan_statement_3_0(b, l + 1);
    return true;
  }

  // MATCH pattern
  private static boolean hscan_statement_3_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hscan_statement_3_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    // Pinning on MATCH means "MATCH" without a following pattern is kept as a partial match with
    // an error, rather than rolled back so the optional group silently matches nothing.
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_MATCH);
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (COUNT count)?
  private static boolean hscan_statement_4(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hscan_statement_4")) return false;
    hscan_statement_4_0(b, l + 1);
    return true;
  }

  // COUNT count
  private static boolean hscan_statement_4_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hscan_statement_4_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    // Pinning on COUNT likewise turns "COUNT" without an integer into an error inside this group
    // instead of a silent backtrack.
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_COUNT);
    boolean p = r; // pin
    r = r && RedisGeneratedParser.integer(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * HSET keyRef (field value)+
   */
  static boolean hset_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hset_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, RedisTypes.REDIS_HSET)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_HSET);
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && hset_statement_2(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (field value)+
  private static boolean hset_statement_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hset_statement_2")) return false;
    // At least one field-value pair is required; the loop then takes further pairs until one fails
    // to start.
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);
    boolean r = hset_statement_2_0(b, l + 1);
    while (r) {
      int c = RedisGeneratedParserUtil.current_position_(b);
      if (!hset_statement_2_0(b, l + 1)) break;
      // Stops the loop if a pair matched without advancing the lexer, which would otherwise repeat
      // forever; for example, positions 12 then 12 again end the loop.
      if (!RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "hset_statement_2", c)) break;
    }
    RedisGeneratedParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // field value
  private static boolean hset_statement_2_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hset_statement_2_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    // The pin on the field means "field" alone, with no value, is kept as an incomplete pair and
    // reported rather than ending the list early.
    boolean r = RedisGeneratedParser.field(b, l + 1);
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * HSETNX keyRef field value
   */
  static boolean hsetnx_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hsetnx_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, RedisTypes.REDIS_HSETNX)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_HSETNX);
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    // Both field and value are required for HSETNX, unlike HSET where pairs repeat.
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.field(b, l + 1)) && r;
    r = p && RedisGeneratedParserUtil.consumeIdentifier(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * HSTRLEN keyRef field
   */
  static boolean hstrlen_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hstrlen_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, RedisTypes.REDIS_HSTRLEN)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_HSTRLEN);
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.hash_table_ref(b, l + 1));
    r = p && RedisGeneratedParser.field(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * HVALS keyRef
   */
  static boolean hvals_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "hvals_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, RedisTypes.REDIS_HVALS)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_HVALS);
    boolean p = r; // pin
    r = r && RedisGeneratedParser.hash_table_ref(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * INCR keyRef
   */
  static boolean incr_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "incr_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, RedisTypes.REDIS_INCR)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_INCR);
    boolean p = r; // pin
    r = r && RedisGeneratedParser.string_ref(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * INCRBY keyRef integer
   */
  static boolean incrby_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "incrby_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, RedisTypes.REDIS_INCRBY)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_INCRBY);
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.string_ref(b, l + 1));
    r = p && RedisGeneratedParser.integer(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * INCRBYFLOAT keyRef float
   */
  static boolean incrbyfloat_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "incrbyfloat_statement")) return false;
    if (!RedisGeneratedParserUtil.nextTokenIs(b, RedisTypes.REDIS_INCRBYFLOAT)) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_INCRBYFLOAT);
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.string_ref(b, l + 1));
    r = p && RedisGeneratedParser.float_$(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * (jsonget_instruction+ | path) path*
   */
  public static boolean json_document_filter_clause(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "json_document_filter_clause")) return false;
    // This is the only rule here that builds its own tree element,
    // REDIS_JSON_DOCUMENT_FILTER_CLAUSE; the others contribute their tokens to the enclosing
    // statement's element.
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_, RedisTypes.REDIS_JSON_DOCUMENT_FILTER_CLAUSE, "<json document filter clause>");
    // The pin on the first part means that once either instructions or a path matched, any trouble
    // in the trailing paths is reported inside this clause instead of discarding it.
    boolean r = json_document_filter_clause_0(b, l + 1);
    boolean p = r; // pin
    r = r && json_document_filter_clause_1(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // jsonget_instruction+ | path
  private static boolean json_document_filter_clause_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "json_document_filter_clause_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);
    // Instructions are tried before a single path; if the first instruction fails, its section is
    // rolled back so the path alternative starts from the same position.
    boolean r = json_document_filter_clause_0_0(b, l + 1);
    if (!r) r = RedisGeneratedParser.path(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // jsonget_instruction+
  private static boolean json_document_filter_clause_0_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "json_document_filter_clause_0_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);
    boolean r = jsonget_instruction(b, l + 1);
    while (r) {
      int c = RedisGeneratedParserUtil.current_position_(b);
      if (!jsonget_instruction(b, l + 1)) break;
      if (!RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "json_document_filter_clause_0_0", c)) break;
    }
    RedisGeneratedParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  // path*
  private static boolean json_document_filter_clause_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "json_document_filter_clause_1")) return false;
    int c;
    // Zero or more trailing paths: the loop ends on the first path that fails or that matches
    // without consuming input, and the rule always succeeds.
    do {
      c = RedisGeneratedParserUtil.current_position_(b);
    } while (RedisGeneratedParser.path(b, l + 1) && RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "json_document_filter_clause_1", c));
    return true;
  }

  /**
   * JSON.ARRAPPEND jsondocumentref path? value+
   */
  static boolean jsonarrappend_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrappend_statement")) return false;
    // There is no nextTokenIs pre-check because the keyword is matched by its text, so
    // consumeToken by string decides and a mismatch leaves the builder unchanged.
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, "JSON.ARRAPPEND");
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.json_document_ref(b, l + 1));
    // The optional path is attempted first; since a value could begin where a path would, whatever
    // the path rule accepts is taken as the path before the values.
    r = p && RedisGeneratedParserUtil.report_error_(b, jsonarrappend_statement_2(b, l + 1)) && r;
    // At least one value must follow the document reference and optional path.
    r = p && jsonarrappend_statement_3(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonarrappend_statement_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrappend_statement_2")) return false;
    // The path and the value are both arguments: the path is there only when a value follows it.
    if (b.lookAhead(1) != null && b.lookAhead(1) != REDIS_EOL) RedisGeneratedParser.path(b, l + 1);
    return true;
  }

  // value+
  private static boolean jsonarrappend_statement_3(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrappend_statement_3")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);
    boolean r = RedisGeneratedParser.value(b, l + 1);
    while (r) {
      int c = RedisGeneratedParserUtil.current_position_(b);
      if (!RedisGeneratedParser.value(b, l + 1)) break;
      if (!RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "jsonarrappend_statement_3", c)) break;
    }
    RedisGeneratedParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /**
   * JSON.ARRINDEX jsondocumentref path value (integer (integer)?)?
   */
  static boolean jsonarrindex_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrindex_statement")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, "JSON.ARRINDEX");
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.json_document_ref(b, l + 1));
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.path(b, l + 1)) && r;
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.value(b, l + 1)) && r;
    // The optional start and stop integers: a stop integer is only accepted after a start integer.
    r = p && jsonarrindex_statement_4(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (integer (integer)?)?
  private static boolean jsonarrindex_statement_4(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrindex_statement_4")) return false;
    // Result ignored on purpose so the statement still succeeds when the optional integers are
    // absent.
    jsonarrindex_statement_4_0(b, l + 1);
    return true;
  }

  // integer (integer)?
  private static boolean jsonarrindex_statement_4_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrindex_statement_4_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    // The pin on the first integer makes the group committed once a start index is seen; the
    // second integer is then optional.
    boolean r = RedisGeneratedParser.integer(b, l + 1);
    boolean p = r; // pin
    r = r && jsonarrindex_statement_4_0_1(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (integer)?
  private static boolean jsonarrindex_statement_4_0_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrindex_statement_4_0_1")) return false;
    RedisGeneratedParser.integer(b, l + 1);
    return true;
  }

  /**
   * JSON.ARRINSERT jsondocumentref path integer value+
   */
  static boolean jsonarrinsert_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrinsert_statement")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, "JSON.ARRINSERT");
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.json_document_ref(b, l + 1));
    // The path and the index are both required here, in that order, before the one or more
    // inserted values.
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.path(b, l + 1)) && r;
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.integer(b, l + 1)) && r;
    r = p && jsonarrinsert_statement_4(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value+
  private static boolean jsonarrinsert_statement_4(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrinsert_statement_4")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);
    boolean r = RedisGeneratedParser.value(b, l + 1);
    while (r) {
      int c = RedisGeneratedParserUtil.current_position_(b);
      if (!RedisGeneratedParser.value(b, l + 1)) break;
      if (!RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "jsonarrinsert_statement_4", c)) break;
    }
    RedisGeneratedParserUtil.exit_section_(b, m, null, r);
    return r;
  }

  /**
   * JSON.ARRLEN jsondocumentref path?
   */
  static boolean jsonarrlen_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrlen_statement")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, "JSON.ARRLEN");
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.json_document_ref(b, l + 1));
    r = p && jsonarrlen_statement_2(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // path?
  private static boolean jsonarrlen_statement_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrlen_statement_2")) return false;
    RedisGeneratedParser.path(b, l + 1);
    return true;
  }

  /**
   * JSON.ARRPOP jsondocumentref (path (integer)?)?
   */
  static boolean jsonarrpop_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrpop_statement")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, "JSON.ARRPOP");
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.json_document_ref(b, l + 1));
    // The optional tail: an integer index is only accepted after a path, so "JSON.ARRPOP doc 3"
    // tries 3 as a path first.
    r = p && jsonarrpop_statement_2(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (path (integer)?)?
  private static boolean jsonarrpop_statement_2(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrpop_statement_2")) return false;
    jsonarrpop_statement_2_0(b, l + 1);
    return true;
  }

  // path (integer)?
  private static boolean jsonarrpop_statement_2_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrpop_statement_2_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, _NONE_);
    // Pinning on the path means the group is committed once a path matched, even though the
    // following integer is optional and cannot fail.
    boolean r = RedisGeneratedParser.path(b, l + 1);
    boolean p = r; // pin
    r = r && jsonarrpop_statement_2_0_1(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (integer)?
  private static boolean jsonarrpop_statement_2_0_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrpop_statement_2_0_1")) return false;
    RedisGeneratedParser.integer(b, l + 1);
    return true;
  }

  /**
   * Parser routines for the JSON.* Redis commands. Each routine matches one command's tokens
   * and its arguments.
   */
  /* ********************************************************** */
  // JSON.ARRTRIM json_document_ref path integer integer
  static boolean jsonarrtrim_statement(PsiBuilder b, int l) {
    // recursion_guard_ returns false when the nesting level l is too deep. Callees receive l + 1
    // so that depth grows with each nested rule.
    if (!recursion_guard_(b, l, "jsonarrtrim_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    // The path and the value are both arguments: the path is there only when a value follows it.
    if (b.lookAhead(1) != null && b.lookAhead(1) != REDIS_EOL) path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.MGET json_document_ref+ path
  static boolean jsonmget_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmget_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "JSON.MGET");
    p = r; // pin = 1
    // The last argument is the path: the refs stop while one argument is left, as BLPOP's keys
    // leave its timeout.
    r = r && report_error_(b, parseSequenceAheadLength(b, l + 1, RedisGeneratedParser::json_document_ref, 1));
    r = p && path(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // JSON.MSET (json_document_ref path value)+
  static boolean jsonmset_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonmset_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    // The path and the value are both arguments: the path is there only when a value follows it.
    if (b.lookAhead(1) != null && b.lookAhead(1) != REDIS_EOL) path(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // JSON.STRLEN json_document_ref path?
  static boolean jsonstrlen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "jsonstrlen_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "JSON.TOGGLE");
    p = r; // pin = 1
    r = r && report_error_(b, json_document_ref(b, l + 1));
    // Path is mandatory here, unlike most single-document commands in this class. A missing path
    // leaves r false under the pin.
    r = p && path(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // JSON.TYPE ( json_document <json path expression> ?)
  static boolean jsontype_statement(PsiBuilder b, int l) {
    // This rule matches the keyword as text and does not check nextTokenIs first, so every call
    // enters a section even when the next token is something else.
    if (!recursion_guard_(b, l, "jsontype_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_, REDIS_LIST_FILTER_CLAUSE, "<list filter clause>");
    boolean r;
    r = RedisGeneratedParser.integer(b, l + 1);
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  static boolean llen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "llen_statement")) return false;
    if (!nextTokenIs(b, REDIS_LLEN)) return false;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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

  // lrange
  static boolean lrange_statement(PsiBuilder b, int l) {
    // The recursion guard stops parsing when the nesting level l grows too deep and returns false
    // rather than overflowing the stack.
    if (!recursion_guard_(b, l, "lrange_statement")) return false;
    // This is a cheap look-ahead that rejects other tokens before a section marker is opened, so
    // no marker has to be rolled back.
    if (!nextTokenIs(b, REDIS_LRANGE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_LRANGE);
    p = r; // pin = 1
    // report_error_ records a missing list reference without stopping the rule, so the two
    // integers after it can still be parsed and highlighted.
    r = r && report_error_(b, list_ref(b, l + 1));
    // Once LRANGE is consumed the rule is pinned, so each argument is still attempted after an
    // earlier one fails. Clearing r alone leaves p true, and the statement node is kept with the
    // errors inside it.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    // The last argument is not wrapped in report_error_; its failure clears r, and exit_section_
    // reports it when it closes the pinned section.
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // A pinned rule returns true once its keyword is consumed, even when arguments are missing.
    // This lets callers treat a half-typed LRANGE as this statement instead of trying other
    // alternatives.
    return r || p;
  }

  // lrem
  static boolean lrem_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lrem_statement")) return false;
    if (!nextTokenIs(b, REDIS_LREM)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_LREM);
    p = r; // pin = 1
    r = r && report_error_(b, list_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // lset
  static boolean lset_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "lset_statement")) return false;
    if (!nextTokenIs(b, REDIS_LSET)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_LSET);
    p = r; // pin = 1
    r = r && report_error_(b, list_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ltrim
  static boolean ltrim_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ltrim_statement")) return false;
    if (!nextTokenIs(b, REDIS_LTRIM)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_LTRIM);
    p = r; // pin = 1
    r = r && report_error_(b, list_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // MAXITERATIONS integer
  static boolean maxiterations_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "maxiterations_clause")) return false;
    if (!nextTokenIs(b, REDIS_MAXITERATIONS)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_MAXITERATIONS);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // memory_usage
  static boolean memory_usage_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "memory_usage_statement")) return false;
    if (!nextTokenIs(b, REDIS_MEMORY)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // Both MEMORY and USAGE must match before the pin takes effect. MEMORY alone leaves p false,
    // and the section rolls back so another MEMORY-prefixed rule can be tried.
    r = consumeTokens(b, 2, REDIS_MEMORY, REDIS_USAGE);
    p = r; // pin = 2
    r = r && report_error_(b, parseReference(b, l + 1, Extra.REDIS_KEY_REFERENCE));
    // The SAMPLES part is optional and always returns true, so r here depends only on the key
    // reference and the tokens before it.
    r = p && memory_usage_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (SAMPLES integer)?
  private static boolean memory_usage_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "memory_usage_statement_3")) return false;
    // The result is ignored on purpose, because an absent SAMPLES clause is valid.
    memory_usage_statement_3_0(b, l + 1);
    return true;
  }

  // SAMPLES integer
  private static boolean memory_usage_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "memory_usage_statement_3_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SAMPLES);
    // Pinning on SAMPLES means that a SAMPLES without an integer is reported as an error instead
    // of being rolled back as if absent.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // mget
  static boolean mget_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "mget_statement")) return false;
    if (!nextTokenIs(b, REDIS_MGET)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_MGET);
    p = r; // pin = 1
    r = r && mget_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // string_ref +
  private static boolean mget_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "mget_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = string_ref(b, l + 1);
    // At least one string_ref is required; a failed first attempt leaves r false and the loop
    // never runs.
    while (r) {
      int c = current_position_(b);
      if (!string_ref(b, l + 1)) break;
      // This guard stops the loop if an element matched without advancing the position, which
      // would otherwise repeat forever.
      if (!empty_element_parsed_guard_(b, "mget_statement_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // mset
  static boolean mset_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "mset_statement")) return false;
    if (!nextTokenIs(b, REDIS_MSET)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_MSET);
    p = r; // pin = 1
    r = r && mset_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (string_ref value)+
  private static boolean mset_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "mset_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = mset_statement_1_0(b, l + 1);
    // The loop ends at the first token that cannot start a key, and every pair before that point
    // is kept.
    while (r) {
      int c = current_position_(b);
      if (!mset_statement_1_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "mset_statement_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // string_ref value
  private static boolean mset_statement_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "mset_statement_1_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = string_ref(b, l + 1);
    // Within each pair, the key is the pin. A key with no value reports an error, but the pair
    // still counts, so the repetition does not stop silently.
    p = r; // pin = 1
    r = r && value(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // msetnx
  static boolean msetnx_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "msetnx_statement")) return false;
    if (!nextTokenIs(b, REDIS_MSETNX)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_MSETNX);
    p = r; // pin = 1
    r = r && msetnx_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (string_ref value)+
  private static boolean msetnx_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "msetnx_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = msetnx_statement_1_0(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!msetnx_statement_1_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "msetnx_statement_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // string_ref value
  private static boolean msetnx_statement_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "msetnx_statement_1_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = string_ref(b, l + 1);
    p = r; // pin = 1
    r = r && value(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // NOCREATE
  static boolean nocreate_option(PsiBuilder b, int l) {
    // Bare option rules consume one token without a marker or recursion guard, because they build
    // no node of their own.
    return consumeToken(b, REDIS_NOCREATE);
  }

  // NONSCALING
  static boolean nonscaling_option(PsiBuilder b, int l) {
    return consumeToken(b, REDIS_NONSCALING);
  }

  // object_encoding
  static boolean object_encoding_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "object_encoding_statement")) return false;
    if (!nextTokenIs(b, REDIS_OBJECT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // Every OBJECT subcommand rule checks only REDIS_OBJECT up front. The second token tells them
    // apart, and a mismatch rolls back because the pin is at 2.
    r = consumeTokens(b, 2, REDIS_OBJECT, REDIS_ENCODING);
    p = r; // pin = 2
    r = r && parseReference(b, l + 1, Extra.REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // object_freq
  static boolean object_freq_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "object_freq_statement")) return false;
    if (!nextTokenIs(b, REDIS_OBJECT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_OBJECT, REDIS_FREQ);
    p = r; // pin = 2
    r = r && parseReference(b, l + 1, Extra.REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // object_idletime
  static boolean object_idletime_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "object_idletime_statement")) return false;
    if (!nextTokenIs(b, REDIS_OBJECT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_OBJECT, REDIS_IDLETIME);
    p = r; // pin = 2
    r = r && parseReference(b, l + 1, Extra.REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // object_refcount
  static boolean object_refcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "object_refcount_statement")) return false;
    if (!nextTokenIs(b, REDIS_OBJECT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_OBJECT, REDIS_REFCOUNT);
    p = r; // pin = 2
    r = r && parseReference(b, l + 1, Extra.REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ON_DUPLICATE identifier
  static boolean on_duplicate_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "on_duplicate_clause")) return false;
    if (!nextTokenIs(b, REDIS_ON_DUPLICATE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ON_DUPLICATE);
    p = r; // pin = 1
    // The pin on ON_DUPLICATE makes a missing policy identifier an error inside this clause rather
    // than a reason to drop the clause.
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // OVERRIDE
  static boolean override_option(PsiBuilder b, int l) {
    return consumeToken(b, REDIS_OVERRIDE);
  }

  // pexpiretime
  static boolean pexpiretime_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "pexpiretime_statement")) return false;
    if (!nextTokenIs(b, REDIS_PEXPIRETIME)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PEXPIRETIME);
    p = r; // pin = 1
    r = r && parseReference(b, l + 1, Extra.REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // pfadd
  static boolean pfadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "pfadd_statement")) return false;
    if (!nextTokenIs(b, REDIS_PFADD)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PFADD);
    p = r; // pin = 1
    r = r && report_error_(b, hyperloglog_ref(b, l + 1));
    // pfadd_statement_2 always succeeds, so only the hyperloglog reference can make r false after
    // the pin.
    r = p && pfadd_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // identifier*
  private static boolean pfadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "pfadd_statement_2")) return false;
    // Zero identifiers is accepted, so PFADD with only a key parses cleanly, and the method always
    // returns true.
    while (true) {
      int c = current_position_(b);
      if (!consumeIdentifier(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "pfadd_statement_2", c)) break;
    }
    return true;
  }

  // pfcount
  static boolean pfcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "pfcount_statement")) return false;
    if (!nextTokenIs(b, REDIS_PFCOUNT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PFCOUNT);
    p = r; // pin = 1
    r = r && pfcount_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // hyperloglog_ref +
  private static boolean pfcount_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "pfcount_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // PFCOUNT requires at least one hyperloglog reference, while PFADD accepts zero elements after
    // its key.
    r = hyperloglog_ref(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!hyperloglog_ref(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "pfcount_statement_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // pfdebug command hyperloglog_ref
  static boolean pfdebug_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "pfdebug_statement")) return false;
    if (!nextTokenIs(b, REDIS_PFDEBUG)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PFDEBUG);
    p = r; // pin = 1
    // A missing subcommand is recorded, and parsing continues to the hyperloglog reference.
    r = r && report_error_(b, command(b, l + 1));
    r = p && hyperloglog_ref(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // pfmerge
  static boolean pfmerge_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "pfmerge_statement")) return false;
    if (!nextTokenIs(b, REDIS_PFMERGE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PFMERGE);
    p = r; // pin = 1
    r = r && report_error_(b, dst_hyperloglog(b, l + 1));
    // The source list comes after the destination. With the pin on PFMERGE, a missing destination
    // still lets the sources be parsed.
    r = p && pfmerge_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Parses one or more hyperloglog_ref elements. The first is required, so the method fails when
   * none is present, and the rest are optional.
   */
  private static boolean pfmerge_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "pfmerge_statement_2")) return false;
    Marker m = enter_section_(builder);
    // The first element is required. If it fails, the loop is skipped and the section rolls back
    // with r false.
    boolean r = RedisGeneratedParser.hyperloglog_ref(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      // empty_element_parsed_guard_ stops the loop when an element reports success without moving
      // past position c. Without it, an element that matches empty input would loop forever.
      if (!RedisGeneratedParser.hyperloglog_ref(builder, level + 1) || !empty_element_parsed_guard_(builder, "pfmerge_statement_2", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  // PSETEX string_ref integer value
  static boolean psetex_statement(PsiBuilder builder, int level) {
    // recursion_guard_ makes the rule fail instead of recursing without limit once level gets too
    // deep. Every rule below starts this way.
    if (!recursion_guard_(builder, level, "psetex_statement")) return false;
    // Checks the leading keyword before opening a marker, so a non-matching statement fails
    // cheaply and leaves no section behind.
    if (!nextTokenIs(builder, REDIS_PSETEX)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_PSETEX);
    // Pin on the keyword. Once PSETEX is consumed, p stays true, so the method returns true even
    // if the arguments are broken. The errors land inside this statement instead of the caller
    // trying another alternative.
    p = r; // pin = 1
    // report_error_ records a failure but lets parsing continue, so a missing string_ref still
    // lets integer and value be tried.
    r = r && report_error_(builder, RedisGeneratedParser.string_ref(builder, level + 1));
    // "p && X && r" puts the parse call before r. The integer is still parsed after an earlier
    // failure, and any failure sticks in r.
    r = p && report_error_(builder, RedisGeneratedParser.integer(builder, level + 1)) && r;
    // The last part is not wrapped in report_error_. exit_section_ reports it when r is false and
    // p is true.
    r = p && RedisGeneratedParser.value(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    // r || p means a pinned statement counts as consumed even when it is incomplete.
    return r || p;
  }

  static boolean pttl_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "pttl_statement")) return false;
    if (!nextTokenIs(builder, REDIS_PTTL)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_PTTL);
    p = r; // pin = 1
    // The key is parsed through parseReference with REDIS_KEY_REFERENCE, so it becomes a key
    // reference element, not a plain token.
    r = r && parseReference(builder, level + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  /**
   * The radius is just an integer. Its level is passed on without a recursion guard of its own.
   */
  static boolean radius(PsiBuilder builder, int level) {
    return RedisGeneratedParser.integer(builder, level + 1);
  }

  /**
   * Sequence after RESTORE: key, integer, identifier, optional REPLACE, optional ABSTTL, optional
   * IDLETIME integer, optional FREQ integer. The optional parts must keep this order.
   */
  static boolean restore_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restore_statement")) return false;
    if (!nextTokenIs(builder, REDIS_RESTORE)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_RESTORE);
    p = r; // pin = 1
    // Each later step uses the "p && X && r" form, so all remaining parts are attempted after the
    // first error and each failure is reported.
    r = r && report_error_(builder, parseReference(builder, level + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE));
    r = p && report_error_(builder, RedisGeneratedParser.integer(builder, level + 1)) && r;
    r = p && report_error_(builder, consumeIdentifier(builder, level + 1)) && r;
    r = p && report_error_(builder, restore_statement_4(builder, level + 1)) && r;
    r = p && report_error_(builder, restore_statement_5(builder, level + 1)) && r;
    r = p && report_error_(builder, restore_statement_6(builder, level + 1)) && r;
    r = p && restore_statement_7(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  /**
   * Optional REPLACE. It always returns true whether or not the token is there, so report_error_
   * in the caller never fires for it.
   */
  private static boolean restore_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restore_statement_4")) return false;
    consumeToken(builder, REDIS_REPLACE);
    return true;
  }

  private static boolean restore_statement_5(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restore_statement_5")) return false;
    consumeToken(builder, REDIS_ABSTTL);
    return true;
  }

  private static boolean restore_statement_6(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restore_statement_6")) return false;
    // The result is ignored, so IDLETIME stays optional. A malformed IDLETIME clause still reports
    // its own error inside the inner section.
    restore_statement_6_0(builder, level + 1);
    return true;
  }

  private static boolean restore_statement_6_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restore_statement_6_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_IDLETIME);
    // Pinned on IDLETIME. If the keyword is present but the integer is missing, the clause is kept
    // with an error and is not rolled back.
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean restore_statement_7(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restore_statement_7")) return false;
    // Optional FREQ clause, handled the same way as IDLETIME. It always succeeds at this level.
    restore_statement_7_0(builder, level + 1);
    return true;
  }

  private static boolean restore_statement_7_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restore_statement_7_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_FREQ);
    // Pinned on FREQ. Once FREQ is seen, a missing integer is an error within this clause.
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  /**
   * Same shape as restore_statement, but led by REDIS_RESTORE_ASKING. A change to one argument
   * list usually needs the same change here.
   */
  static boolean restoreasking_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restoreasking_statement")) return false;
    if (!nextTokenIs(builder, REDIS_RESTORE_ASKING)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_RESTORE_ASKING);
    p = r; // pin = 1
    r = r && report_error_(builder, parseReference(builder, level + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE));
    r = p && report_error_(builder, RedisGeneratedParser.integer(builder, level + 1)) && r;
    r = p && report_error_(builder, consumeIdentifier(builder, level + 1)) && r;
    r = p && report_error_(builder, restoreasking_statement_4(builder, level + 1)) && r;
    r = p && report_error_(builder, restoreasking_statement_5(builder, level + 1)) && r;
    r = p && report_error_(builder, restoreasking_statement_6(builder, level + 1)) && r;
    r = p && restoreasking_statement_7(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  /**
   * Optional REPLACE. It always returns true.
   */
  private static boolean restoreasking_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restoreasking_statement_4")) return false;
    consumeToken(builder, REDIS_REPLACE);
    return true;
  }

  private static boolean restoreasking_statement_5(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restoreasking_statement_5")) return false;
    consumeToken(builder, REDIS_ABSTTL);
    return true;
  }

  private static boolean restoreasking_statement_6(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restoreasking_statement_6")) return false;
    // Optional IDLETIME clause. Its result is ignored on purpose.
    restoreasking_statement_6_0(builder, level + 1);
    return true;
  }

  private static boolean restoreasking_statement_6_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restoreasking_statement_6_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_IDLETIME);
    // Pinned on IDLETIME, so a missing integer is reported without rolling back.
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean restoreasking_statement_7(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restoreasking_statement_7")) return false;
    // Optional FREQ clause. Its result is ignored on purpose.
    restoreasking_statement_7_0(builder, level + 1);
    return true;
  }

  private static boolean restoreasking_statement_7_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "restoreasking_statement_7_0")) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_FREQ);
    // Pinned on FREQ, so a missing integer is reported without rolling back.
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // RETENTION integer
  static boolean retention_clause(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "retention_clause")) return false;
    if (!nextTokenIs(builder, REDIS_RETENTION)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_RETENTION);
    // Pinned on RETENTION. The clause succeeds even without its integer, and an error is reported.
    p = r; // pin = 1
    r = r && RedisGeneratedParser.integer(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // RPOP list [integer]
  static boolean rpop_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "rpop_statement")) return false;
    if (!nextTokenIs(builder, REDIS_RPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_RPOP);
    p = r; // pin = 1
    r = r && report_error_(builder, RedisGeneratedParser.list_ref(builder, level + 1));
    // The trailing count is optional. rpop_statement_2 always returns true, so "RPOP list" alone
    // parses cleanly.
    r = p && rpop_statement_2(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean rpop_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "rpop_statement_2")) return false;
    // The result is ignored so the integer stays optional.
    RedisGeneratedParser.integer(builder, level + 1);
    return true;
  }

  // RPOPLPUSH source_list dst_list
  static boolean rpoplpush_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "rpoplpush_statement")) return false;
    if (!nextTokenIs(builder, REDIS_RPOPLPUSH)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_RPOPLPUSH);
    p = r; // pin = 1
    r = r && report_error_(builder, RedisGeneratedParser.list_ref(builder, level + 1));
    // The destination is parsed as dst_list, not list_ref, so source and destination produce
    // different elements.
    r = p && RedisGeneratedParser.dst_list(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // RPUSH list value [value ...]
  static boolean rpush_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "rpush_statement")) return false;
    if (!nextTokenIs(builder, REDIS_RPUSH)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_RPUSH);
    p = r; // pin = 1
    r = r && report_error_(builder, RedisGeneratedParser.list_ref(builder, level + 1));
    // At least one value must follow the list. rpush_statement_2 fails when none is present, and
    // exit_section_ reports that.
    r = p && rpush_statement_2(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean rpush_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "rpush_statement_2")) return false;
    Marker m = enter_section_(builder);
    boolean r = RedisGeneratedParser.value(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      // The guard stops the loop if a value matches without consuming input.
      if (!RedisGeneratedParser.value(builder, level + 1) || !empty_element_parsed_guard_(builder, "rpush_statement_2", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  // RPUSHX list value [value ...]
  static boolean rpushx_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "rpushx_statement")) return false;
    if (!nextTokenIs(builder, REDIS_RPUSHX)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_RPUSHX);
    p = r; // pin = 1
    r = r && report_error_(builder, RedisGeneratedParser.list_ref(builder, level + 1));
    r = p && rpushx_statement_2(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean rpushx_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "rpushx_statement_2")) return false;
    Marker m = enter_section_(builder);
    boolean r = RedisGeneratedParser.value(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      // The guard stops the loop if a value matches without consuming input. This is the same
      // one-or-more pattern as RPUSH.
      if (!RedisGeneratedParser.value(builder, level + 1) || !empty_element_parsed_guard_(builder, "rpushx_statement_2", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  // SADD set_ref value [ value ...]
  static boolean sadd_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "sadd_statement")) return false;
    if (!nextTokenIs(builder, REDIS_SADD)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_SADD);
    p = r; // pin = 1
    r = r && report_error_(builder, RedisGeneratedParser.set_ref(builder, level + 1));
    r = p && sadd_statement_2(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean sadd_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "sadd_statement_2")) return false;
    Marker m = enter_section_(builder);
    boolean r = RedisGeneratedParser.value(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      // The guard stops the loop if a value matches without consuming input.
      if (!RedisGeneratedParser.value(builder, level + 1) || !empty_element_parsed_guard_(builder, "sadd_statement_2", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  // SCARD set_ref
  static boolean scard_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "scard_statement")) return false;
    if (!nextTokenIs(builder, REDIS_SCARD)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_SCARD);
    p = r; // pin = 1
    // Exactly one set_ref. No further arguments are accepted by this rule.
    r = r && RedisGeneratedParser.set_ref(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  // SDIFF set_ref [set_ref ...]
  static boolean sdiff_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "sdiff_statement")) return false;
    if (!nextTokenIs(builder, REDIS_SDIFF)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_SDIFF);
    p = r; // pin = 1
    // The set list is required. "SDIFF" with no keys is kept as a pinned statement with an error.
    r = r && sdiff_statement_1(builder, level + 1);
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean sdiff_statement_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "sdiff_statement_1")) return false;
    Marker m = enter_section_(builder);
    boolean r = RedisGeneratedParser.set_ref(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      // The guard stops the loop if a set_ref matches without consuming input.
      if (!RedisGeneratedParser.set_ref(builder, level + 1) || !empty_element_parsed_guard_(builder, "sdiff_statement_1", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  // SDIFFSTORE dst_set set_ref [set_ref ...]
  static boolean sdiffstore_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "sdiffstore_statement")) return false;
    if (!nextTokenIs(builder, REDIS_SDIFFSTORE)) return false;
    boolean r, p;
    Marker m = enter_section_(builder, level, _NONE_);
    r = consumeToken(builder, REDIS_SDIFFSTORE);
    p = r; // pin = 1
    // The destination is parsed as dst_set before the source keys, so the first key is never read
    // as a source.
    r = r && report_error_(builder, RedisGeneratedParser.dst_set(builder, level + 1));
    r = p && sdiffstore_statement_2(builder, level + 1) && r;
    exit_section_(builder, level, m, r, p, null);
    return r || p;
  }

  private static boolean sdiffstore_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "sdiffstore_statement_2")) return false;
    Marker m = enter_section_(builder);
    boolean r = RedisGeneratedParser.set_ref(builder, level + 1);
    while (r) {
      int c = current_position_(builder);
      // The guard stops the loop if a set_ref matches without consuming input.
      if (!RedisGeneratedParser.set_ref(builder, level + 1) || !empty_element_parsed_guard_(builder, "sdiffstore_statement_2", c)) break;
    }
    exit_section_(builder, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // select_dst_bitmap_statement
  //              | bitcount_statement
  //              | bitfield_statement
  //              | bitpos_statement
  //              | getbit_statement
  static boolean select_bitmap_statement(PsiBuilder builder, int level) {
    // Ordered choice: the first alternative that succeeds wins. Because the alternatives are
    // pinned, one that consumes its keyword returns true even when incomplete, and later
    // alternatives are not tried.
    if (!recursion_guard_(builder, level, "select_bitmap_statement")) return false;
    boolean r;
    // select_dst_bitmap_statement is tried first. Reordering the list changes which rule claims
    // input that more than one alternative could accept.
    r = select_dst_bitmap_statement(builder, level + 1);
    if (!r) r = bitcount_statement(builder, level + 1);
    if (!r) r = bitfield_statement(builder, level + 1);
    if (!r) r = bitpos_statement(builder, level + 1);
    if (!r) r = getbit_statement(builder, level + 1);
    return r;
  }

  static boolean select_bloom_filter_statement(PsiBuilder b, int l) {
    // Every grouping rule first checks the nesting depth l through recursion_guard_ and fails
    // without consuming input once the limit is reached; each nested call passes l + 1.
    if (!recursion_guard_(b, l, "select_bloom_filter_statement")) return false;
    boolean r;
    r = bfcard_statement(b, l + 1);
    if (!r) r = bfexists_statement(b, l + 1);
    if (!r) r = bfinfo_statement(b, l + 1);
    if (!r) r = bfloadchunk_statement(b, l + 1);
    if (!r) r = bfmexists_statement(b, l + 1);
    if (!r) r = bfscandump_statement(b, l + 1);
    return r;
  }

  static boolean select_collection_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_collection_statement")) return false;
    boolean r;
    // Commands that write to a destination key are tried before the plain read commands of the
    // same group. select_list, select_set, select_sorted_set, select_geospatial and
    // select_hyperloglog follow the same pattern.
    r = select_dst_collection_statement(b, l + 1);
    if (!r) r = cluster_keyslot_statement(b, l + 1);
    if (!r) r = dump_statement(b, l + 1);
    if (!r) r = eval_statement(b, l + 1);
    if (!r) r = evalsha_statement(b, l + 1);
    if (!r) r = exists_statement(b, l + 1);
    if (!r) r = expiretime_statement(b, l + 1);
    if (!r) r = fcall_statement(b, l + 1);
    if (!r) r = memory_usage_statement(b, l + 1);
    if (!r) r = object_encoding_statement(b, l + 1);
    if (!r) r = object_freq_statement(b, l + 1);
    if (!r) r = object_idletime_statement(b, l + 1);
    if (!r) r = object_refcount_statement(b, l + 1);
    if (!r) r = pexpiretime_statement(b, l + 1);
    if (!r) r = pttl_statement(b, l + 1);
    if (!r) r = ttl_statement(b, l + 1);
    if (!r) r = type_statement(b, l + 1);
    return r;
  }

  static boolean select_countmin_sketch_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_countmin_sketch_statement")) return false;
    boolean r;
    r = cmsinfo_statement(b, l + 1);
    if (!r) r = cmsmerge_statement(b, l + 1);
    return r;
  }

  static boolean select_cuckoo_filter_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_cuckoo_filter_statement")) return false;
    boolean r;
    r = cfcount_statement(b, l + 1);
    if (!r) r = cfexists_statement(b, l + 1);
    if (!r) r = cfinfo_statement(b, l + 1);
    if (!r) r = cfloadchunk_statement(b, l + 1);
    if (!r) r = cfmexists_statement(b, l + 1);
    if (!r) r = cfscandump_statement(b, l + 1);
    return r;
  }

  /**
   * A rule with one alternative skips its own recursion guard and just forwards to the only
   * command rule, which receives the increased depth.
   */
  static boolean select_dst_bitmap_statement(PsiBuilder b, int l) {
    return bitop_statement(b, l + 1);
  }

  static boolean select_dst_collection_statement(PsiBuilder b, int l) {
    return sort_statement(b, l + 1);
  }

  static boolean select_dst_geospatial_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_dst_geospatial_statement")) return false;
    boolean r;
    r = georadius_statement(b, l + 1);
    if (!r) r = georadiusbymember_statement(b, l + 1);
    if (!r) r = geosearchstore_statement(b, l + 1);
    return r;
  }

  static boolean select_dst_hyperloglog_statement(PsiBuilder b, int l) {
    return pfmerge_statement(b, l + 1);
  }

  static boolean select_dst_list_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_dst_list_statement")) return false;
    boolean r;
    r = blmove_statement(b, l + 1);
    if (!r) r = brpoplpush_statement(b, l + 1);
    if (!r) r = lmove_statement(b, l + 1);
    if (!r) r = rpoplpush_statement(b, l + 1);
    return r;
  }

  static boolean select_dst_set_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_dst_set_statement")) return false;
    boolean r;
    r = sdiffstore_statement(b, l + 1);
    if (!r) r = sinterstore_statement(b, l + 1);
    if (!r) r = smove_statement(b, l + 1);
    if (!r) r = sunionstore_statement(b, l + 1);
    return r;
  }

  static boolean select_dst_sorted_set_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_dst_sorted_set_statement")) return false;
    boolean r;
    r = zdiffstore_statement(b, l + 1);
    if (!r) r = zinterstore_statement(b, l + 1);
    if (!r) r = zrangestore_statement(b, l + 1);
    if (!r) r = zunionstore_statement(b, l + 1);
    return r;
  }

  static boolean select_geospatial_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_geospatial_statement")) return false;
    boolean r;
    r = select_dst_geospatial_statement(b, l + 1);
    if (!r) r = geodist_statement(b, l + 1);
    if (!r) r = geohash_statement(b, l + 1);
    if (!r) r = geopos_statement(b, l + 1);
    if (!r) r = geosearch_statement(b, l + 1);
    return r;
  }

  static boolean select_hash_table_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_hash_table_statement")) return false;
    boolean r;
    r = hexists_statement(b, l + 1);
    if (!r) r = hget_statement(b, l + 1);
    if (!r) r = hgetall_statement(b, l + 1);
    if (!r) r = hkeys_statement(b, l + 1);
    if (!r) r = hlen_statement(b, l + 1);
    if (!r) r = hmget_statement(b, l + 1);
    if (!r) r = hrandfield_statement(b, l + 1);
    if (!r) r = hscan_statement(b, l + 1);
    if (!r) r = hstrlen_statement(b, l + 1);
    if (!r) r = hvals_statement(b, l + 1);
    return r;
  }

  static boolean select_hyperloglog_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_hyperloglog_statement")) return false;
    boolean r;
    r = select_dst_hyperloglog_statement(b, l + 1);
    if (!r) r = pfcount_statement(b, l + 1);
    if (!r) r = pfdebug_statement(b, l + 1);
    return r;
  }

  static boolean select_json_document_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_json_document_statement")) return false;
    boolean r;
    r = jsonarrindex_statement(b, l + 1);
    if (!r) r = jsonarrlen_statement(b, l + 1);
    if (!r) r = jsondebug_statement(b, l + 1);
    if (!r) r = jsonget_statement(b, l + 1);
    if (!r) r = jsonmget_statement(b, l + 1);
    if (!r) r = jsonobjkeys_statement(b, l + 1);
    if (!r) r = jsonobjlen_statement(b, l + 1);
    if (!r) r = jsonresp_statement(b, l + 1);
    if (!r) r = jsonstrlen_statement(b, l + 1);
    if (!r) r = jsontype_statement(b, l + 1);
    return r;
  }

  static boolean select_list_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_list_statement")) return false;
    boolean r;
    r = select_dst_list_statement(b, l + 1);
    if (!r) r = lindex_statement(b, l + 1);
    if (!r) r = llen_statement(b, l + 1);
    if (!r) r = lpos_statement(b, l + 1);
    if (!r) r = lrange_statement(b, l + 1);
    return r;
  }

  static boolean select_set_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_set_statement")) return false;
    boolean r;
    r = select_dst_set_statement(b, l + 1);
    if (!r) r = scard_statement(b, l + 1);
    if (!r) r = sdiff_statement(b, l + 1);
    if (!r) r = sinter_statement(b, l + 1);
    if (!r) r = sintercard_statement(b, l + 1);
    if (!r) r = sismember_statement(b, l + 1);
    if (!r) r = smembers_statement(b, l + 1);
    if (!r) r = smismember_statement(b, l + 1);
    if (!r) r = srandmember_statement(b, l + 1);
    if (!r) r = sscan_statement(b, l + 1);
    if (!r) r = sunion_statement(b, l + 1);
    return r;
  }

  static boolean select_sorted_set_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_sorted_set_statement")) return false;
    boolean r;
    r = select_dst_sorted_set_statement(b, l + 1);
    if (!r) r = zcard_statement(b, l + 1);
    if (!r) r = zcount_statement(b, l + 1);
    if (!r) r = zdiff_statement(b, l + 1);
    if (!r) r = zinter_statement(b, l + 1);
    if (!r) r = zintercard_statement(b, l + 1);
    if (!r) r = zlexcount_statement(b, l + 1);
    if (!r) r = zmscore_statement(b, l + 1);
    if (!r) r = zrandmember_statement(b, l + 1);
    if (!r) r = zrange_statement(b, l + 1);
    if (!r) r = zrangebylex_statement(b, l + 1);
    if (!r) r = zrangebyscore_statement(b, l + 1);
    if (!r) r = zrank_statement(b, l + 1);
    if (!r) r = zrevrange_statement(b, l + 1);
    if (!r) r = zrevrangebylex_statement(b, l + 1);
    if (!r) r = zrevrangebyscore_statement(b, l + 1);
    if (!r) r = zrevrank_statement(b, l + 1);
    if (!r) r = zscan_statement(b, l + 1);
    if (!r) r = zscore_statement(b, l + 1);
    if (!r) r = zunion_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // select_collection_statement
  //   | select_string_statement
  //   | select_list_statement
  //   | select_set_statement
  //   | select_sorted_set_statement
  //   | select_hash_table_statement
  //   | select_stream_statement
  //   | select_geospatial_statement
  //   | select_hyperloglog_statement
  //   | select_bitmap_statement
  //   | select_json_document_statement
  //   | select_bloom_filter_statement
  //   | select_cuckoo_filter_statement
  //   | select_countmin_sketch_statement
  //   | select_tdigest_statement
  //   | select_topk_statement
  //   | select_time_series_statement
  public static boolean select_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_statement")) return false;
    boolean r;
    // _COLLAPSE_ lets the REDIS_SELECT_STATEMENT node fold into the single child statement node
    // when one matched.
    Marker m = enter_section_(b, l, _COLLAPSE_, REDIS_SELECT_STATEMENT, "<select statement>");
    // Alternatives are tried in order and the first success wins, so a command rule that could
    // match the prefix of a later one has to come after it here and in each group below.
    r = select_collection_statement(b, l + 1);
    if (!r) r = select_string_statement(b, l + 1);
    if (!r) r = select_list_statement(b, l + 1);
    if (!r) r = select_set_statement(b, l + 1);
    if (!r) r = select_sorted_set_statement(b, l + 1);
    if (!r) r = select_hash_table_statement(b, l + 1);
    if (!r) r = select_stream_statement(b, l + 1);
    if (!r) r = select_geospatial_statement(b, l + 1);
    if (!r) r = select_hyperloglog_statement(b, l + 1);
    if (!r) r = select_bitmap_statement(b, l + 1);
    if (!r) r = select_json_document_statement(b, l + 1);
    if (!r) r = select_bloom_filter_statement(b, l + 1);
    if (!r) r = select_cuckoo_filter_statement(b, l + 1);
    if (!r) r = select_countmin_sketch_statement(b, l + 1);
    if (!r) r = select_tdigest_statement(b, l + 1);
    if (!r) r = select_topk_statement(b, l + 1);
    if (!r) r = select_time_series_statement(b, l + 1);
    // Passing p=false means no pinning: when no alternative matches, the builder is rolled back
    // and the caller can try other statement kinds.
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  static boolean select_stream_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_stream_statement")) return false;
    boolean r;
    r = stream_consumer_group_statement(b, l + 1);
    if (!r) r = xinfo_stream_statement(b, l + 1);
    if (!r) r = xrange_statement(b, l + 1);
    if (!r) r = xlen_statement(b, l + 1);
    if (!r) r = xread_statement(b, l + 1);
    if (!r) r = xrevrange_statement(b, l + 1);
    return r;
  }

  static boolean select_string_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_string_statement")) return false;
    boolean r;
    r = get_statement(b, l + 1);
    if (!r) r = getdel_statement(b, l + 1);
    if (!r) r = getex_statement(b, l + 1);
    if (!r) r = getrange_statement(b, l + 1);
    if (!r) r = lcs_statement(b, l + 1);
    if (!r) r = mget_statement(b, l + 1);
    if (!r) r = strlen_statement(b, l + 1);
    if (!r) r = substr_statement(b, l + 1);
    return r;
  }

  static boolean select_tdigest_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_tdigest_statement")) return false;
    boolean r;
    r = tdigestbyrank_statement(b, l + 1);
    if (!r) r = tdigestbyrevrank_statement(b, l + 1);
    if (!r) r = tdigestcdf_statement(b, l + 1);
    if (!r) r = tdigestinfo_statement(b, l + 1);
    if (!r) r = tdigestmax_statement(b, l + 1);
    if (!r) r = tdigestmerge_statement(b, l + 1);
    if (!r) r = tdigestmin_statement(b, l + 1);
    if (!r) r = tdigestquantile_statement(b, l + 1);
    if (!r) r = tdigestrank_statement(b, l + 1);
    if (!r) r = tdigestrevrank_statement(b, l + 1);
    if (!r) r = tdigesttrimmedmean_statement(b, l + 1);
    return r;
  }

  static boolean select_time_series_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_time_series_statement")) return false;
    boolean r;
    r = tscreaterule_statement(b, l + 1);
    if (!r) r = tsdeleterule_statement(b, l + 1);
    if (!r) r = tsget_statement(b, l + 1);
    if (!r) r = tsinfo_statement(b, l + 1);
    if (!r) r = tsmget_statement(b, l + 1);
    if (!r) r = tsmrange_statement(b, l + 1);
    if (!r) r = tsmrevrange_statement(b, l + 1);
    if (!r) r = tsqueryindex_statement(b, l + 1);
    if (!r) r = tsrange_statement(b, l + 1);
    if (!r) r = tsrevrange_statement(b, l + 1);
    return r;
  }

  static boolean select_topk_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_topk_statement")) return false;
    boolean r;
    r = topkcount_statement(b, l + 1);
    if (!r) r = topkinfo_statement(b, l + 1);
    if (!r) r = topklist_statement(b, l + 1);
    if (!r) r = topkquery_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // SELECTED_LABELS identifier+
  static boolean selected_labels_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "selected_labels_clause")) return false;
    // This cheap lookahead rejects the input before a marker is opened, so a non-matching token
    // costs no section bookkeeping.
    if (!nextTokenIs(b, REDIS_SELECTED_LABELS)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // Once SELECTED_LABELS is consumed, p pins the rule: a missing identifier list is reported as
    // an error inside this clause instead of failing it, and the method still returns true because
    // of r || p.
    r = consumeToken(b, REDIS_SELECTED_LABELS);
    p = r;
    r = r && selected_labels_clause_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // identifier+
  private static boolean selected_labels_clause_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "selected_labels_clause_1")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // The first identifier is required; the later ones are consumed in the loop until one fails. A
    // label is a plain word, so a keyword ends the list and starts the next clause.
    r = consumeIdentifier(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (nextTokenIsKeyword(b) || !consumeIdentifier(b, l + 1)) break;
      // This stops the loop if consumeIdentifier succeeded without moving the builder past
      // position c, which would otherwise repeat forever.
      if (!empty_element_parsed_guard_(b, "selected_labels_clause_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // value+
  public static boolean set_filter_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_filter_clause")) return false;
    boolean r;
    // The clause needs at least one value; with none, r stays false and the section is closed as a
    // failed match.
    Marker m = enter_section_(b, l, _NONE_, REDIS_SET_FILTER_CLAUSE, "<set filter clause>");
    r = RedisGeneratedParser.value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!RedisGeneratedParser.value(b, l + 1)) break;
      // Same guard as in the label list: a value that matches without consuming tokens ends the
      // loop instead of spinning.
      if (!empty_element_parsed_guard_(b, "set_filter_clause", c)) break;
    }
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // SET string_ref value [NX | XX] [GET] [expiration option | KEEPTTL]
  static boolean set_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement")) return false;
    // This returns false at once unless the next token is SET, leaving the builder unchanged for
    // the caller's next alternative.
    if (!nextTokenIs(b, REDIS_SET)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SET);
    // Pinning on the SET keyword means every later element is still tried after an earlier one
    // fails, so one missing piece yields an error marker rather than abandoning the whole
    // statement.
    p = r;
    r = r && report_error_(b, RedisGeneratedParser.string_ref(b, l + 1));
    // The order p && ... && r evaluates the next element even when r is already false, so parsing
    // continues past a bad key; r only stays true if every element matched.
    r = p && report_error_(b, RedisGeneratedParser.value(b, l + 1)) && r;
    r = p && report_error_(b, set_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, set_statement_4(b, l + 1)) && r;
    // The trailing expiration part is not wrapped in report_error_, so a failure there adds no
    // extra error; it cannot fail anyway because set_statement_5 always returns true.
    r = p && set_statement_5(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [NX | XX]
  private static boolean set_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_3")) return false;
    // An optional part, so the result is dropped: when neither NX nor XX is present, nothing is
    // consumed and the rule still succeeds.
    set_statement_3_0(b, l + 1);
    return true;
  }

  // NX | XX
  private static boolean set_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_3_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_NX);
    if (!r) r = consumeToken(b, REDIS_XX);
    return r;
  }

  // [GET]
  private static boolean set_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_4")) return false;
    // GET is optional, so a missing token is ignored and the method always reports success.
    consumeToken(b, REDIS_GET);
    return true;
  }

  // [expiration option | KEEPTTL]
  private static boolean set_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_5")) return false;
    // The expiration or KEEPTTL part is optional as well; a miss leaves the builder untouched and
    // still returns true.
    set_statement_5_0(b, l + 1);
    return true;
  }

  // one of four expiration alternatives, or KEEPTTL
  private static boolean set_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "set_statement_5_0")) return false;
    boolean r;
    // The plain section rolls the builder back when no alternative matches, so a partly consumed
    // expiration option leaves no stray tokens behind.
    Marker m = enter_section_(b);
    r = set_statement_5_0_0(b, l + 1);
    if (!r) r = set_statement_5_0_1(b, l + 1);
    if (!r) r = set_statement_5_0_2(b, l + 1);
    if (!r) r = set_statement_5_0_3(b, l + 1);
    // KEEPTTL is tried only after all four expiration forms have failed, because at most one of
    // these options may appear.
    if (!r) r = consumeToken(b, REDIS_KEEPTTL);
    exit_section_(b, m, null, r);
    return r;
  }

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

  /*
   * Parsing rules for Redis set, string, stream and t-digest commands,
   * plus the stream consumer-group dispatch.
   */
  static boolean spop_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "spop_statement")) return false;
    if (!nextTokenIs(b, REDIS_SPOP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SPOP);
    p = r; // pin = 1
    // Pin is 1, so once SPOP is consumed the rule counts as matched: a missing set reference is
    // reported as an error and parsing goes on rather than backtracking.
    r = r && report_error_(b, set_ref(b, l + 1));
    // The optional count is tried only when the keyword matched (p), and r stays false if the set
    // reference failed, so the error from that step is kept.
    r = p && spop_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning r || p makes a statement that starts with SPOP succeed for its caller even when
    // later parts are broken; the error markers are left in the tree.
    return r || p;
  }

  // integer?
  private static boolean spop_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "spop_statement_2")) return false;
    integer(b, l + 1);
    return true;
  }

  static boolean srandmember_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "srandmember_statement")) return false;
    if (!nextTokenIs(b, REDIS_SRANDMEMBER)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SRANDMEMBER);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    r = p && srandmember_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // integer?
  private static boolean srandmember_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "srandmember_statement_2")) return false;
    integer(b, l + 1);
    return true;
  }

  static boolean srem_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "srem_statement")) return false;
    if (!nextTokenIs(b, REDIS_SREM)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SREM);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    r = p && srem_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value+
  private static boolean srem_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "srem_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      // Stops the loop when an iteration matched without advancing, which would otherwise repeat
      // forever at the same position.
      if (!empty_element_parsed_guard_(b, "srem_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean sscan_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement")) return false;
    if (!nextTokenIs(b, REDIS_SSCAN)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SSCAN);
    p = r; // pin = 1
    r = r && report_error_(b, set_ref(b, l + 1));
    // Each step past the pin is wrapped in report_error_ so a failure is flagged but the later
    // clauses are still attempted.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && report_error_(b, sscan_statement_3(b, l + 1)) && r;
    // MATCH and COUNT are both optional and fixed in this order; COUNT written before MATCH leaves
    // MATCH unparsed.
    r = p && sscan_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // sscan_statement_3_0?
  private static boolean sscan_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement_3")) return false;
    sscan_statement_3_0(b, l + 1);
    return true;
  }

  // MATCH identifier
  private static boolean sscan_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement_3_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // MATCH is pinned, so a MATCH with no identifier after it still counts as the clause and
    // reports an error.
    r = consumeToken(b, REDIS_MATCH);
    p = r; // pin = 1
    r = r && consumeIdentifier(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // sscan_statement_4_0?
  private static boolean sscan_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement_4")) return false;
    sscan_statement_4_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean sscan_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sscan_statement_4_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    // COUNT is pinned the same way: COUNT with no integer still counts as the clause and reports
    // an error.
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Ordered choice: the first alternative that succeeds wins. Each pinned alternative returns true
   * once its keyword is consumed, so an earlier one matching a shared prefix keeps the later ones
   * from being tried.
   */
  static boolean stream_consumer_group_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "stream_consumer_group_statement")) return false;
    boolean r;
    r = xack_statement(b, l + 1);
    if (!r) r = xautoclaim_statement(b, l + 1);
    if (!r) r = xclaim_statement(b, l + 1);
    if (!r) r = xgroup_create_statement(b, l + 1);
    if (!r) r = xgroup_createconsumer_statement(b, l + 1);
    if (!r) r = xgroup_delconsumer_statement(b, l + 1);
    if (!r) r = xgroup_destroy_statement(b, l + 1);
    if (!r) r = xgroup_setid_statement(b, l + 1);
    if (!r) r = xinfo_consumers_statement(b, l + 1);
    if (!r) r = xinfo_groups_statement(b, l + 1);
    if (!r) r = xpending_statement(b, l + 1);
    if (!r) r = xreadgroup_group_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // ("-" | identifier) ("+" | identifier)
  public static boolean stream_filter_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "stream_filter_clause")) return false;
    boolean r, p;
    // Marks the clause as REDIS_STREAM_FILTER_CLAUSE; pin 1 means a start bound alone still yields
    // the node, with an error for the missing end.
    Marker m = enter_section_(b, l, _NONE_, REDIS_STREAM_FILTER_CLAUSE, "<stream filter clause>");
    r = stream_filter_clause_0(b, l + 1);
    p = r; // pin = 1
    r = r && stream_filter_clause_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // "-" | identifier
  private static boolean stream_filter_clause_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "stream_filter_clause_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // "-" is tried before an identifier as the start bound, and "+" likewise as the end bound, so
    // either literal or a named id is accepted.
    r = consumeToken(b, "-");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // "+" | identifier
  private static boolean stream_filter_clause_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "stream_filter_clause_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, "+");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  /* ********************************************************** */
  // STREAMS followed by a dual sequence of stream_ref and stream_id
  static boolean streams_clause(PsiBuilder b, int l) {
    // STREAMS is followed by two lists of equal length that parseDualSequence pairs up, for
    // example "STREAMS s1 s2 0 0" gives the pairs s1/0 and s2/0.
    if (!recursion_guard_(b, l, "streams_clause")) return false;
    if (!nextTokenIs(b, REDIS_STREAMS)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_STREAMS);
    p = r; // pin = 1
    // Both element parsers are passed as method references, so this rule decides nothing about how
    // the stream names and ids are split.
    r = r && parseDualSequence(b, l + 1, RedisGeneratedParser::stream_ref, RedisGeneratedParser::stream_id);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean strlen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "strlen_statement")) return false;
    if (!nextTokenIs(b, REDIS_STRLEN)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_STRLEN);
    p = r; // pin = 1
    // With a single argument after the pin, a failure returns true through p and the error is left
    // for exit_section_ to report.
    r = r && string_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean substr_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "substr_statement")) return false;
    if (!nextTokenIs(b, REDIS_SUBSTR)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SUBSTR);
    p = r; // pin = 1
    r = r && report_error_(b, string_ref(b, l + 1));
    // SUBSTR needs exactly two integers after the key; only the first is wrapped in report_error_
    // because the last result feeds r directly.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  static boolean sunion_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sunion_statement")) return false;
    if (!nextTokenIs(b, REDIS_SUNION)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SUNION);
    p = r; // pin = 1
    // At least one set reference is needed; with none, the rule still succeeds through the pin and
    // reports an error.
    r = r && sunion_statement_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // set_ref+
  private static boolean sunion_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sunion_statement_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = set_ref(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!set_ref(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "sunion_statement_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean sunionstore_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sunionstore_statement")) return false;
    if (!nextTokenIs(b, REDIS_SUNIONSTORE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_SUNIONSTORE);
    p = r; // pin = 1
    // The destination comes first and must be followed by one or more source sets; a missing
    // destination is reported, but the sources are still parsed.
    r = r && report_error_(b, dst_set(b, l + 1));
    r = p && sunionstore_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // set_ref+
  private static boolean sunionstore_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sunionstore_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = set_ref(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!set_ref(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "sunionstore_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  /**
   * Unlike the other statements there is no nextTokenIs precheck; the dotted keyword is matched by
   * its text "TDIGEST.ADD", so a mismatch costs a section enter and exit rather than an early
   * return.
   */
  static boolean tdigestadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestadd_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // The keyword is compared as a text literal, so its spelling must match the command exactly,
    // dot included.
    r = consumeToken(b, "TDIGEST.ADD");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestadd_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value+
  private static boolean tdigestadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestadd_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestadd_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tdigestbyrank_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestbyrank_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "TDIGEST.BYRANK");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestbyrank_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // integer+
  private static boolean tdigestbyrank_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestbyrank_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = integer(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!integer(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestbyrank_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tdigestbyrevrank_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestbyrevrank_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // Matched by text like the other TDIGEST keywords; BYREVRANK takes the same integer list as
    // BYRANK.
    r = consumeToken(b, "TDIGEST.BYREVRANK");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestbyrevrank_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // integer+
  private static boolean tdigestbyrevrank_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestbyrevrank_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = integer(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!integer(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestbyrevrank_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tdigestcdf_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestcdf_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "TDIGEST.CDF");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestcdf_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value+
  private static boolean tdigestcdf_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestcdf_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestcdf_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  static boolean tdigestcreate_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestcreate_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "TDIGEST.CREATE");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestcreate_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // compression_clause?
  private static boolean tdigestcreate_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestcreate_statement_2")) return false;
    compression_clause(b, l + 1);
    return true;
  }

  // TDIGEST.INFO
  static boolean tdigestinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestinfo_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.INFO");
    // Pin 1 means that once the keyword is consumed, this statement is committed. exit_section_
    // keeps the marker and reports any missing tail as an error instead of rolling back, and the
    // method still returns true through "r || p".
    p = r; // pin = 1
    r = r && tdigest_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    // Returning "r || p" tells the caller the statement was recognised even when its operand
    // failed, so a sibling alternative is not tried on the same keyword.
    return r || p;
  }

  // TDIGEST.MAX
  static boolean tdigestmax_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmax_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.MAX");
    p = r; // pin = 1
    r = r && tdigest_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // COMPRESSION <integer> | OVERRIDE
  static boolean tdigestmerge_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmerge_instruction")) return false;
    // This is a cheap lookahead on the two keywords, so a token that can start neither clause
    // exits before any section or sub-parser is entered.
    if (!nextTokenIs(b, "", REDIS_COMPRESSION, REDIS_OVERRIDE)) return false;
    boolean r;
    // COMPRESSION is tried first. OVERRIDE is tried only if the compression clause fails, so the
    // order matters only when both could match the same token.
    r = compression_clause(b, l + 1);
    if (!r) r = override_option(b, l + 1);
    return r;
  }

  // TDIGEST.MERGE <dst-sketch> <integer> <tdigest-ref> ((COMPRESSION <integer>) | OVERRIDE)*
  static boolean tdigestmerge_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmerge_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.MERGE");
    p = r; // pin = 1
    // The destination sketch is wrapped in report_error_ so that if it is missing, the integer and
    // refs after it are still parsed and the error stays on the sketch.
    r = r && report_error_(b, dst_tdigest_sketch(b, l + 1));
    // Every step after the pinned keyword runs as "p && step && r", so a failed step still lets
    // the next one try. With report_error_ each missing part is flagged at its own place and the
    // parse goes on instead of stopping at the first gap.
    r = p && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer,
        RedisGeneratedParser::tdigest_ref)) && r;
    r = p && tdigestmerge_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ((COMPRESSION <integer>) | OVERRIDE)*
  private static boolean tdigestmerge_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmerge_statement_3")) return false;
    // This loop accepts zero instructions and always returns true, so the trailing options never
    // make the statement fail.
    while (true) {
      int c = current_position_(b);
      if (!tdigestmerge_instruction(b, l + 1)) break;
      // The guard stops the loop when an iteration consumed nothing. Without it a zero-width
      // success would spin forever on the same position.
      if (!empty_element_parsed_guard_(b, "tdigestmerge_statement_3", c)) break;
    }
    return true;
  }

  // TDIGEST.MIN
  static boolean tdigestmin_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestmin_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.MIN");
    p = r; // pin = 1
    r = r && tdigest_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TDIGEST.QUANTILE <tdigest-ref> <float>+
  static boolean tdigestquantile_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestquantile_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.QUANTILE");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestquantile_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <float>+
  private static boolean tdigestquantile_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestquantile_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // The first float is required, which is the "+" of <float>+. Extra floats are read in the loop
    // only while r is true.
    r = float_$(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!float_$(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestquantile_statement_2", c)) break;
    }
    // With r false the plain section is rolled back, so a failed first float leaves the builder
    // where it was, and the pinned caller then reports the error.
    exit_section_(b, m, null, r);
    return r;
  }

  // TDIGEST.RANK <tdigest-ref> <value>+
  static boolean tdigestrank_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestrank_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.RANK");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestrank_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <value>+
  private static boolean tdigestrank_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestrank_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // At least one value is required. Further values are read until one fails or the empty-element
    // guard trips.
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestrank_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TDIGEST.RESET
  static boolean tdigestreset_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestreset_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.RESET");
    p = r; // pin = 1
    r = r && tdigest_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TDIGEST.REVRANK <tdigest-ref> <value>+
  static boolean tdigestrevrank_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestrevrank_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.REVRANK");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    r = p && tdigestrevrank_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <value>+
  private static boolean tdigestrevrank_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigestrevrank_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // Same one-or-more rule as the rank list: the first value must parse, then the loop reads the
    // rest.
    r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tdigestrevrank_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TDIGEST.TRIMMED_MEAN <tdigest-ref> <float> <float>
  static boolean tdigesttrimmedmean_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tdigesttrimmedmean_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TDIGEST.TRIMMED_MEAN");
    p = r; // pin = 1
    r = r && report_error_(b, tdigest_ref(b, l + 1));
    // The first float is wrapped in report_error_ so a missing lower bound is reported while the
    // second float is still tried.
    r = p && report_error_(b, float_$(b, l + 1)) && r;
    r = p && float_$(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TIMESTAMP <timestamp>
  static boolean timestamp_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "timestamp_clause")) return false;
    // This is a lookahead on TIMESTAMP, so callers that try this clause in a list of alternatives
    // pay nothing when it is absent.
    if (!nextTokenIs(b, REDIS_TIMESTAMP)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, REDIS_TIMESTAMP);
    // The pin is on TIMESTAMP, so TIMESTAMP without a following timestamp is kept as an erroneous
    // clause rather than backtracked.
    p = r; // pin = 1
    r = r && timestamp(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TOPK.ADD <topk-ref> <item>+
  static boolean topkadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkadd_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.ADD");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topkadd_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <item>+
  private static boolean topkadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkadd_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "topkadd_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TOPK.COUNT <topk-ref> <item>+
  static boolean topkcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkcount_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.COUNT");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topkcount_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <item>+
  private static boolean topkcount_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkcount_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "topkcount_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TOPK.INCRBY <topk-ref> <<item> <integer>>+
  static boolean topkincrby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkincrby_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.INCRBY");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topkincrby_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <<item> <integer>>+
  private static boolean topkincrby_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkincrby_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    // Each repetition is an item/integer pair. The first pair is required, so TOPK.INCRBY with
    // only a ref fails at this point.
    r = topkincrby_statement_2_0(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!topkincrby_statement_2_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "topkincrby_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // <item> <integer>
  private static boolean topkincrby_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkincrby_statement_2_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = item(b, l + 1);
    // The pair is pinned on the item. An item with no integer after it still counts as consumed,
    // and the error is reported on the missing integer, which keeps the outer loop from treating
    // that input as the end of the list.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TOPK.INFO <topk-ref>
  static boolean topkinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkinfo_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.INFO");
    p = r; // pin = 1
    r = r && topk_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // TOPK.LIST <topk-ref> WITHCOUNT?
  static boolean topklist_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topklist_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.LIST");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topklist_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // WITHCOUNT?
  private static boolean topklist_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topklist_statement_2")) return false;
    // The result is ignored on purpose to make WITHCOUNT optional. This helper returns true
    // whether or not the option is present.
    withcount_option(b, l + 1);
    return true;
  }

  // TOPK.QUERY <topk-ref> <item>+
  static boolean topkquery_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkquery_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.QUERY");
    p = r; // pin = 1
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && topkquery_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // <item>+
  private static boolean topkquery_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkquery_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = item(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!item(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "topkquery_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // TOPK.RESERVE <topk-ref> <integer> <integer> <float>
  static boolean topkreserve_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "topkreserve_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TOPK.RESERVE");
    p = r; // pin = 1
    // Both integers and the first float follow the same report-and-continue pattern. Only the last
    // step lacks report_error_ because no step follows it.
    r = r && report_error_(b, topk_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && float_$(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // RETENTION <integer>
  //   | encoding
  //   | CHUNK_SIZE <integer>
  //   | ON_DUPLICATE ON_DUPLICATE_KEYWORD
  //   | labels
  static boolean tsadd_instruction(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsadd_instruction")) return false;
    boolean r;
    // The alternatives are tried in order and the first match wins. Each clause is expected to
    // fail without consuming input when its keyword is absent, since no marker here rolls back a
    // partial match.
    r = retention_clause(b, l + 1);
    if (!r) r = encoding_clause(b, l + 1);
    if (!r) r = chunk_size_clause(b, l + 1);
    if (!r) r = on_duplicate_clause(b, l + 1);
    if (!r) r = labels_clause(b, l + 1);
    return r;
  }

  // TS.ADD <time_series_ref> <timestamp> <value> (RETENTION <integer>
  //   | encoding
  //   | CHUNK_SIZE <integer>
  //   | ON_DUPLICATE ON_DUPLICATE_KEYWORD
  //   | labels)*
  static boolean tsadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsadd_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TS.ADD");
    p = r; // pin = 1
    // The ref, timestamp and value are required positions. Each is wrapped so a missing one is
    // flagged and parsing still reaches the optional instructions.
    r = r && report_error_(b, time_series_ref(b, l + 1));
    r = p && report_error_(b, timestamp(b, l + 1)) && r;
    r = p && report_error_(b, value(b, l + 1)) && r;
    // The instruction loop can take any number of clauses, in any order and with repeats. The same
    // clause may appear twice here, and any duplicate check would have to live elsewhere.
    r = p && tsadd_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (RETENTION <integer>
  //   | encoding
  //   | CHUNK_SIZE <integer>
  //   | ON_DUPLICATE ON_DUPLICATE_KEYWORD
  //   | labels)*
  private static boolean tsadd_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsadd_statement_4")) return false;
    while (true) {
      int c = current_position_(b);
      // The loop ends at the first token that starts none of the five clauses, and the statement
      // ends there.
      if (!tsadd_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsadd_statement_4", c)) break;
    }
    return true;
  }

  // RETENTION <integer>
  //   | CHUNK_SIZE <integer>
  //   | DUPLICATE_POLICY DUPLICATE_POLICY_KEYWORD
  //   | labels
  static boolean tsalter_instruction(PsiBuilder b, int l) {
    // The alternatives are as in tsadd_instruction, except that ENCODING and ON_DUPLICATE are not
    // accepted here and DUPLICATE_POLICY is accepted instead.
    if (!recursion_guard_(b, l, "tsalter_instruction")) return false;
    boolean r;
    r = retention_clause(b, l + 1);
    if (!r) r = chunk_size_clause(b, l + 1);
    if (!r) r = duplicate_policy_clause(b, l + 1);
    if (!r) r = labels_clause(b, l + 1);
    return r;
  }

  // TS.ALTER <time_series_ref> (RETENTION <integer>
  //   | CHUNK_SIZE <integer>
  //   | DUPLICATE_POLICY DUPLICATE_POLICY_KEYWORD
  //   | labels)*
  static boolean tsalter_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsalter_statement")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, "TS.ALTER");
    p = r; // pin = 1
    r = r && report_error_(b, time_series_ref(b, l + 1));
    // The trailing clause list is parsed by tsalter_statement_2 and follows the same pinned
    // pattern: the ref is reported if missing, then the clauses are still parsed.
    r = p && tsalter_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Hand-written-style recursive-descent rules for the Redis time-series commands; each method
   * returns true when its rule matched, and callers pass depth l + 1 so recursion_guard_ can stop
   * runaway nesting.
   */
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
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "TS.CREATE");
    // Once the command keyword is consumed the rule is pinned, so later failures are reported as
    // errors inside this statement instead of rolling back and letting another statement rule try.
    p = r; // pin = 1
    // report_error_ records a missing series ref but lets parsing continue, so one missing piece
    // still lets the following parts be matched.
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && tscreate_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning r || p means a pinned statement counts as parsed even when its tail failed, which
    // keeps the caller from backtracking over the keyword.
    return r || p;
  }

  // tscreate_instruction*
  private static boolean tscreate_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tscreate_statement_2")) return false;
    int c = current_position_(b);
    while (true) {
      if (!tscreate_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tscreate_statement_2", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  static boolean tscreaterule_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tscreaterule_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "TS.DECRBY");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && report_error_(b, RedisGeneratedParser.float_$(b, l + 1)) && r;
    r = p && tsdecrby_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // tsdecrby_instruction*
  private static boolean tsdecrby_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsdecrby_statement_3")) return false;
    int c = current_position_(b);
    while (true) {
      if (!tsdecrby_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsdecrby_statement_3", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  static boolean tsdel_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsdel_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "TS.INCRBY");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && report_error_(b, RedisGeneratedParser.float_$(b, l + 1)) && r;
    r = p && tsincrby_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // tsincrby_instruction*
  private static boolean tsincrby_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsincrby_statement_3")) return false;
    int c = current_position_(b);
    while (true) {
      if (!tsincrby_instruction(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "tsincrby_statement_3", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  static boolean tsinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "tsinfo_statement")) return false;
    boolean r;
    boolean p;
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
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
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "TS.REVRANGE");
    p = r; // pin = 1
    r = r && report_error_(b, RedisGeneratedParser.time_series_ref(b, l + 1));
    r = p && tsrange_tail(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Hand-written parsing rules for Redis write commands, in the recursive-descent style of
   * RedisGeneratedParser; each rule takes the builder and the current nesting level, and returns
   * false without moving when it does not match.
   */
  // ttl - Section start
  static boolean ttl_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ttl_statement")) return false;
    if (!nextTokenIs(b, REDIS_TTL)) return false;
    boolean r, p;
    // The keyword is the pin: once TTL is consumed, p stays true and the rule reports success even
    // when the key reference is missing, so the error is shown at the key and parsing moves on.
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_TTL);
    p = r;
    r = r && parseReference(b, l + 1, REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }
  // ttl - Section end

  // type - Section start
  static boolean type_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "type_statement")) return false;
    if (!nextTokenIs(b, REDIS_TYPE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_TYPE);
    p = r;
    r = r && parseReference(b, l + 1, REDIS_KEY_REFERENCE);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }
  // type - Section end

  // uncompressed_option - Section start
  static boolean uncompressed_option(PsiBuilder b, int l) {
    return consumeToken(b, REDIS_UNCOMPRESSED);
  }
  // uncompressed_option - Section end

  // upsert_bitmap_statement - Section start
  static boolean upsert_bitmap_statement(PsiBuilder b, int l) {
    return setbit_statement(b, l + 1);
  }
  // upsert_bitmap_statement - Section end

  // upsert_bloom_filter_statement - Section start
  static boolean upsert_bloom_filter_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_bloom_filter_statement")) return false;
    boolean r;
    r = bfadd_statement(b, l + 1);
    if (!r) r = bfinsert_statement(b, l + 1);
    if (!r) r = bfmadd_statement(b, l + 1);
    if (!r) r = bfreserve_statement(b, l + 1);
    return r;
  }
  // upsert_bloom_filter_statement - Section end

  // upsert_collection_statement - Section start
  static boolean upsert_collection_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_collection_statement")) return false;
    // This checks the first token before trying either command, so input that starts with anything
    // other than RESTORE or RESTORE_ASKING is rejected without entering either rule.
    if (!nextTokenIs(b, "", REDIS_RESTORE, REDIS_RESTORE_ASKING)) return false;
    boolean r;
    r = restore_statement(b, l + 1);
    if (!r) r = restoreasking_statement(b, l + 1);
    return r;
  }
  // upsert_collection_statement - Section end

  // upsert_countmin_sketch_statement - Section start
  static boolean upsert_countmin_sketch_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_countmin_sketch_statement")) return false;
    boolean r;
    r = cmsincrby_statement(b, l + 1);
    if (!r) r = cmsinitbydim_statement(b, l + 1);
    if (!r) r = cmsinitbyprob_statement(b, l + 1);
    return r;
  }
  // upsert_countmin_sketch_statement - Section end

  // upsert_cuckoo_filter_statement - Section start
  static boolean upsert_cuckoo_filter_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_cuckoo_filter_statement")) return false;
    boolean r;
    r = cfadd_statement(b, l + 1);
    if (!r) r = cfaddnx_statement(b, l + 1);
    if (!r) r = cfinsert_statement(b, l + 1);
    if (!r) r = cfinsertnx_statement(b, l + 1);
    if (!r) r = cfreserve_statement(b, l + 1);
    return r;
  }
  // upsert_cuckoo_filter_statement - Section end

  // upsert_geospatial_statement - Section start
  static boolean upsert_geospatial_statement(PsiBuilder b, int l) {
    return geoadd_statement(b, l + 1);
  }
  // upsert_geospatial_statement - Section end

  // upsert_hash_table_statement - Section start
  static boolean upsert_hash_table_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_hash_table_statement")) return false;
    boolean r;
    r = hincrby_statement(b, l + 1);
    if (!r) r = hincrbyfloat_statement(b, l + 1);
    if (!r) r = hmset_statement(b, l + 1);
    if (!r) r = hset_statement(b, l + 1);
    if (!r) r = hsetnx_statement(b, l + 1);
    return r;
  }
  // upsert_hash_table_statement - Section end

  // upsert_hyperloglog_statement - Section start
  static boolean upsert_hyperloglog_statement(PsiBuilder b, int l) {
    return pfadd_statement(b, l + 1);
  }
  // upsert_hyperloglog_statement - Section end

  // upsert_json_document_statement - Section start
  static boolean upsert_json_document_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_json_document_statement")) return false;
    boolean r;
    r = jsonarrappend_statement(b, l + 1);
    if (!r) r = jsonarrinsert_statement(b, l + 1);
    if (!r) r = jsonarrpop_statement(b, l + 1);
    if (!r) r = jsonarrtrim_statement(b, l + 1);
    if (!r) r = jsonclear_statement(b, l + 1);
    if (!r) r = jsonmerge_statement(b, l + 1);
    if (!r) r = jsonmset_statement(b, l + 1);
    if (!r) r = jsonnumincrby_statement(b, l + 1);
    if (!r) r = jsonnummultby_statement(b, l + 1);
    if (!r) r = jsonset_statement(b, l + 1);
    if (!r) r = jsonstrappend_statement(b, l + 1);
    if (!r) r = jsontoggle_statement(b, l + 1);
    return r;
  }
  // upsert_json_document_statement - Section end

  // upsert_list_statement - Section start
  static boolean upsert_list_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_list_statement")) return false;
    boolean r;
    r = linsert_statement(b, l + 1);
    if (!r) r = lpush_statement(b, l + 1);
    if (!r) r = lpushx_statement(b, l + 1);
    if (!r) r = lset_statement(b, l + 1);
    if (!r) r = rpush_statement(b, l + 1);
    if (!r) r = rpushx_statement(b, l + 1);
    return r;
  }
  // upsert_list_statement - Section end

  // upsert_set_statement - Section start
  static boolean upsert_set_statement(PsiBuilder b, int l) {
    return sadd_statement(b, l + 1);
  }
  // upsert_set_statement - Section end

  // upsert_sorted_set_statement - Section start
  static boolean upsert_sorted_set_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_sorted_set_statement")) return false;
    // The first-token check rules out everything except ZADD and ZINCRBY before the longer rules
    // run.
    if (!nextTokenIs(b, "", REDIS_ZADD, REDIS_ZINCRBY)) return false;
    boolean r;
    r = zadd_statement(b, l + 1);
    if (!r) r = zincrby_statement(b, l + 1);
    return r;
  }
  // upsert_sorted_set_statement - Section end

  // upsert_statement - Section start
  public static boolean upsert_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_statement")) return false;
    boolean r;
    // The upsert_statement node is opened before any alternative is tried, so whichever
    // command-family rule matches ends up wrapped in it; "<upsert statement>" names what is
    // expected if none does.
    Marker m = enter_section_(b, l, _COLLAPSE_, REDIS_UPSERT_STATEMENT, "<upsert statement>");
    // The alternatives are tried in order and the first success wins, so a family listed earlier
    // takes any command that a later family could also parse.
    r = upsert_collection_statement(b, l + 1);
    if (!r) r = upsert_string_statement(b, l + 1);
    if (!r) r = upsert_list_statement(b, l + 1);
    if (!r) r = upsert_set_statement(b, l + 1);
    if (!r) r = upsert_sorted_set_statement(b, l + 1);
    if (!r) r = upsert_hash_table_statement(b, l + 1);
    if (!r) r = upsert_stream_statement(b, l + 1);
    if (!r) r = upsert_geospatial_statement(b, l + 1);
    if (!r) r = upsert_hyperloglog_statement(b, l + 1);
    if (!r) r = upsert_bitmap_statement(b, l + 1);
    if (!r) r = upsert_json_document_statement(b, l + 1);
    if (!r) r = upsert_bloom_filter_statement(b, l + 1);
    if (!r) r = upsert_cuckoo_filter_statement(b, l + 1);
    if (!r) r = upsert_countmin_sketch_statement(b, l + 1);
    if (!r) r = upsert_tdigest_statement(b, l + 1);
    if (!r) r = upsert_topk_statement(b, l + 1);
    if (!r) r = upsert_time_series_statement(b, l + 1);
    // The pin flag is false here, so failing every alternative rolls the builder back and reports
    // nothing inside this node.
    exit_section_(b, l, m, r, false, null);
    return r;
  }
  // upsert_statement - Section end

  // upsert_stream_statement - Section start
  static boolean upsert_stream_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_stream_statement")) return false;
    // The first-token check only lets XADD or XSETID input reach the stream rules.
    if (!nextTokenIs(b, "", REDIS_XADD, REDIS_XSETID)) return false;
    boolean r;
    r = xadd_statement(b, l + 1);
    if (!r) r = xsetid_statement(b, l + 1);
    return r;
  }
  // upsert_stream_statement - Section end

  // upsert_string_statement - Section start
  static boolean upsert_string_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_string_statement")) return false;
    boolean r;
    r = append_statement(b, l + 1);
    if (!r) r = decr_statement(b, l + 1);
    if (!r) r = decrby_statement(b, l + 1);
    if (!r) r = getset_statement(b, l + 1);
    if (!r) r = incr_statement(b, l + 1);
    if (!r) r = incrby_statement(b, l + 1);
    if (!r) r = incrbyfloat_statement(b, l + 1);
    if (!r) r = mset_statement(b, l + 1);
    if (!r) r = msetnx_statement(b, l + 1);
    if (!r) r = psetex_statement(b, l + 1);
    if (!r) r = set_statement(b, l + 1);
    if (!r) r = setex_statement(b, l + 1);
    if (!r) r = setnx_statement(b, l + 1);
    if (!r) r = setrange_statement(b, l + 1);
    return r;
  }
  // upsert_string_statement - Section end

  // upsert_tdigest_statement - Section start
  static boolean upsert_tdigest_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_tdigest_statement")) return false;
    boolean r;
    r = tdigestadd_statement(b, l + 1);
    if (!r) r = tdigestcreate_statement(b, l + 1);
    if (!r) r = tdigestreset_statement(b, l + 1);
    return r;
  }
  // upsert_tdigest_statement - Section end

  // upsert_time_series_statement - Section start
  static boolean upsert_time_series_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_time_series_statement")) return false;
    boolean r;
    r = tsadd_statement(b, l + 1);
    if (!r) r = tsalter_statement(b, l + 1);
    if (!r) r = tscreate_statement(b, l + 1);
    if (!r) r = tsdecrby_statement(b, l + 1);
    if (!r) r = tsincrby_statement(b, l + 1);
    if (!r) r = tsmadd_statement(b, l + 1);
    return r;
  }
  // upsert_time_series_statement - Section end

  // upsert_topk_statement - Section start
  static boolean upsert_topk_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "upsert_topk_statement")) return false;
    boolean r;
    r = topkadd_statement(b, l + 1);
    if (!r) r = topkincrby_statement(b, l + 1);
    if (!r) r = topkreserve_statement(b, l + 1);
    return r;
  }
  // upsert_topk_statement - Section end

  // withcount_option - Section start
  static boolean withcount_option(PsiBuilder b, int l) {
    return consumeToken(b, REDIS_WITHCOUNT);
  }
  // withcount_option - Section end

  // withlabels_option - Section start
  static boolean withlabels_option(PsiBuilder b, int l) {
    return consumeToken(b, REDIS_WITHLABELS);
  }
  // withlabels_option - Section end

  // xack_statement - Section start
  static boolean xack_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xack_statement")) return false;
    if (!nextTokenIs(b, REDIS_XACK)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_XACK);
    p = r;
    // After the pinned XACK keyword, each part goes through report_error_ so a missing stream,
    // group or id list is flagged, and parsing still goes on to the next part.
    r = r && report_error_(b, stream_ref(b, l + 1));
    // The "p && ... && r" order means the next part is still parsed after an earlier one fails,
    // while r stays false.
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    // The id list is the last part, so its result is not wrapped in report_error_; exit_section_
    // reports it because p is true.
    r = p && xack_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // stream_id+
  private static boolean xack_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xack_statement_3")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = stream_id(b, l + 1);
    // One or more stream ids: the first is required, and more are taken until one fails to parse.
    while (r) {
      int c = current_position_(b);
      if (!stream_id(b, l + 1)) break;
      // This stops the loop if an id matched without moving the position, which would otherwise
      // repeat forever.
      if (!empty_element_parsed_guard_(b, "xack_statement_3", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }
  // xack_statement - Section end

  // xadd_statement - Section start
  static boolean xadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement")) return false;
    if (!nextTokenIs(b, REDIS_XADD)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_XADD);
    p = r;
    r = r && report_error_(b, stream_ref(b, l + 1));
    // NOMKSTREAM and the trimming clause are optional and always return true, so any error at
    // these steps comes from the entry id or the field list that follow.
    r = p && report_error_(b, xadd_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, xadd_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, xadd_statement_4(b, l + 1)) && r;
    r = p && xadd_statement_5(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // NOMKSTREAM?
  private static boolean xadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_2")) return false;
    // The result is ignored because the keyword is optional; the rule succeeds with or without it.
    consumeToken(b, REDIS_NOMKSTREAM);
    return true;
  }

  // ((maxlen | minid) (= | ~)? identifier (limit integer)?)?
  private static boolean xadd_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_3")) return false;
    // This is an optional group: a partly parsed trimming clause reports its own error inside its
    // section, and the outer rule still returns true.
    xadd_statement_3_0(b, l + 1);
    return true;
  }

  // (maxlen | minid) (= | ~)? identifier (limit integer)?
  private static boolean xadd_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_3_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // MAXLEN or MINID pins the trimming clause; without one of them the clause is skipped without
    // error.
    r = xadd_statement_3_0_0(b, l + 1);
    p = r;
    r = r && report_error_(b, xadd_statement_3_0_1(b, l + 1));
    // The threshold is read as an identifier, so a number and an id-like value are both accepted
    // at this point.
    r = p && report_error_(b, consumeIdentifier(b, l + 1)) && r;
    r = p && xadd_statement_3_0_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // maxlen | minid
  private static boolean xadd_statement_3_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_3_0_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_MAXLEN);
    if (!r) r = consumeToken(b, REDIS_MINID);
    return r;
  }

  // (= | ~)?
  private static boolean xadd_statement_3_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_3_0_1")) return false;
    xadd_statement_3_0_1_0(b, l + 1);
    return true;
  }

  // = | ~
  private static boolean xadd_statement_3_0_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_3_0_1_0")) return false;
    boolean r;
    r = consumeToken(b, "=");
    if (!r) r = consumeToken(b, "~");
    return r;
  }

  // (limit integer)?
  private static boolean xadd_statement_3_0_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_3_0_3")) return false;
    xadd_statement_3_0_3_0(b, l + 1);
    return true;
  }

  // limit integer
  private static boolean xadd_statement_3_0_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_3_0_3_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // LIMIT pins its clause, so "LIMIT" followed by something that is not an integer is reported
    // as an error and is not skipped.
    r = consumeToken(b, REDIS_LIMIT);
    p = r;
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // * | stream_id
  private static boolean xadd_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_4")) return false;
    boolean r;
    // "*" is checked first and stands in the id position; otherwise an explicit stream id is
    // required.
    r = consumeToken(b, "*");
    if (!r) r = stream_id(b, l + 1);
    return r;
  }

  // (field value) +
  private static boolean xadd_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_5")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // At least one field-value pair is required; more pairs are read until one fails.
    r = xadd_statement_5_0(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!xadd_statement_5_0(b, l + 1)) break;
      // This stops if a pair matched without consuming input, which would otherwise loop forever.
      if (!empty_element_parsed_guard_(b, "xadd_statement_5", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // field value
  private static boolean xadd_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xadd_statement_5_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // The field pins the pair, so a field with no value is reported as an error and ends the list.
    r = field(b, l + 1);
    p = r;
    r = r && value(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }
  // xadd_statement - Section end

  // xautoclaim_statement - Section start
  static boolean xautoclaim_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xautoclaim_statement")) return false;
    if (!nextTokenIs(b, REDIS_XAUTOCLAIM)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // As in the other stream commands, the XAUTOCLAIM keyword is the pin; the stream, group,
    // consumer, integer and later parts each report their own error and parsing continues.
    r = consumeToken(b, REDIS_XAUTOCLAIM);
    p = r;
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && report_error_(b, stream_consumer(b, l + 1)) && r;
    // The single integer sits between the consumer and the start part, in the fixed argument order
    // of this command.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && report_error_(b, xautoclaim_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, xautoclaim_statement_6(b, l + 1)) && r;
    r = p && xautoclaim_statement_7(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /**
   * Parsing rules for the stream commands that start with XCLAIM, XDEL, XGROUP and XINFO. Each
   * method returns true when its rule matched or was pinned; l is the nesting depth that
   * recursion_guard_ checks.
   */
  // xautoclaim_statement_5 ::= '-' | identifier
  private static boolean xautoclaim_statement_5(PsiBuilder b, int l) {
    // Alternatives: a literal '-' is tried first, then an identifier. The section rolls back if
    // neither matches.
    if (!recursion_guard_(b, l, "xautoclaim_statement_5")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = consumeToken(b, "-");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // xautoclaim_statement_6 ::= xautoclaim_statement_6_0?
  private static boolean xautoclaim_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xautoclaim_statement_6")) return false;
    // The result is ignored on purpose, because the group is optional. A failed pin has already
    // reported its own error.
    xautoclaim_statement_6_0(b, l + 1);
    return true;
  }

  // xautoclaim_statement_6_0 ::= COUNT integer
  private static boolean xautoclaim_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xautoclaim_statement_6_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_COUNT);
    // COUNT alone pins the group. "COUNT" with no integer is then kept as an error here, and the
    // optional wrapper still succeeds.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // JUSTID?
  private static boolean xautoclaim_statement_7(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xautoclaim_statement_7")) return false;
    // The result is discarded because JUSTID is optional here. The method always succeeds once the
    // depth guard passes.
    consumeToken(b, RedisTypes.REDIS_JUSTID);
    return true;
  }

  /* ********************************************************** */
  // XCLAIM stream_ref stream_group stream_consumer integer stream_id+ (IDLE integer)? (TIME integer)? (RETRYCOUNT integer)? FORCE? JUSTID? (LASTID stream_id)?
  static boolean xclaim_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement")) return false;
    // This cheap look-ahead lets the method return false before a section is opened when the
    // keyword does not match.
    if (!nextTokenIs(b, RedisTypes.REDIS_XCLAIM)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, RedisTypes.REDIS_XCLAIM);
    p = r; // pin = 1
    // Once XCLAIM is consumed, each later part is tried even after an earlier one fails.
    // report_error_ records the error, and r carries the failure, so the tree still covers the
    // whole statement.
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && report_error_(b, stream_consumer(b, l + 1)) && r;
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_6(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_7(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_8(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_9(b, l + 1)) && r;
    r = p && report_error_(b, xclaim_statement_10(b, l + 1)) && r;
    // The last part is not wrapped in report_error_, because exit_section_ reports any remaining
    // error for the section.
    r = p && xclaim_statement_11(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    // Returning p makes a pinned but broken statement count as matched, so callers do not try
    // other alternatives over the same tokens.
    return r || p;
  }

  // stream_id+
  private static boolean xclaim_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_5")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = stream_id(b, l + 1);
    // One or more ids. The first id is required, and further ids are taken greedily until one
    // fails to parse.
    while (r) {
      int c = current_position_(b);
      if (!stream_id(b, l + 1)) break;
      // This stops the loop if an iteration consumed no tokens, which would otherwise repeat
      // forever at the same position.
      if (!empty_element_parsed_guard_(b, "xclaim_statement_5", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // xclaim_statement_6 ::= xclaim_statement_6_0?
  private static boolean xclaim_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_6")) return false;
    xclaim_statement_6_0(b, l + 1);
    return true;
  }

  // xclaim_statement_6_0 ::= IDLE integer
  private static boolean xclaim_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_6_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_IDLE);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // xclaim_statement_7 ::= xclaim_statement_7_0?
  private static boolean xclaim_statement_7(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_7")) return false;
    xclaim_statement_7_0(b, l + 1);
    return true;
  }

  // xclaim_statement_7_0 ::= TIME integer
  private static boolean xclaim_statement_7_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_7_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_TIME);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // xclaim_statement_8 ::= xclaim_statement_8_0?
  private static boolean xclaim_statement_8(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_8")) return false;
    xclaim_statement_8_0(b, l + 1);
    return true;
  }

  // xclaim_statement_8_0 ::= RETRYCOUNT integer
  private static boolean xclaim_statement_8_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_8_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_RETRYCOUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // FORCE?
  private static boolean xclaim_statement_9(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_9")) return false;
    // FORCE and JUSTID are independent optional flags, checked only in this fixed order after
    // RETRYCOUNT.
    consumeToken(b, RedisTypes.REDIS_FORCE);
    return true;
  }

  // JUSTID?
  private static boolean xclaim_statement_10(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_10")) return false;
    consumeToken(b, RedisTypes.REDIS_JUSTID);
    return true;
  }

  // xclaim_statement_11 ::= xclaim_statement_11_0?
  private static boolean xclaim_statement_11(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_11")) return false;
    xclaim_statement_11_0(b, l + 1);
    return true;
  }

  // xclaim_statement_11_0 ::= LASTID stream_id
  private static boolean xclaim_statement_11_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xclaim_statement_11_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_LASTID);
    p = r; // pin = 1
    // LASTID pins the group, so "LASTID" without an id still forms a node and records an error.
    r = r && stream_id(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XDEL stream_ref ('*' | stream_id)+
  static boolean xdel_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xdel_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XDEL)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, RedisTypes.REDIS_XDEL);
    p = r; // pin = 1
    r = r && report_error_(b, stream_ref(b, l + 1));
    // Unlike the XCLAIM id list, each element here may also be a literal '*'.
    r = p && xdel_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ('*' | stream_id)+
  private static boolean xdel_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xdel_statement_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = xdel_statement_2_0(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!xdel_statement_2_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "xdel_statement_2", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

  // '*' | stream_id
  private static boolean xdel_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xdel_statement_2_0")) return false;
    boolean r;
    // '*' is tried before stream_id, so a star is always taken as the literal token.
    r = consumeToken(b, "*");
    if (!r) r = stream_id(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // XGROUP  CREATE stream_ref stream_group ('$' | stream_id) MKSTREAM? xgroup_create_statement_6?
  static boolean xgroup_create_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // Both keywords must match before the pin takes effect. So on "XGROUP DESTROY" this rule fails
    // without consuming anything, and the sibling XGROUP rules get their turn.
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_CREATE);
    // Pin 2 means that once both keywords are consumed, errors in later parts are reported inside
    // this statement instead of rejecting it.
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && report_error_(b, xgroup_create_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, xgroup_create_statement_5(b, l + 1)) && r;
    r = p && xgroup_create_statement_6(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // '$' | stream_id
  private static boolean xgroup_create_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement_4")) return false;
    boolean r;
    // The '$' literal is tried before stream_id, so it never falls through to id parsing.
    r = consumeToken(b, "$");
    if (!r) r = stream_id(b, l + 1);
    return r;
  }

  // MKSTREAM?
  private static boolean xgroup_create_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement_5")) return false;
    consumeToken(b, RedisTypes.REDIS_MKSTREAM);
    return true;
  }

  // xgroup_create_statement_6?
  private static boolean xgroup_create_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement_6")) return false;
    xgroup_create_statement_6_0(b, l + 1);
    return true;
  }

  // ENTRIESREAD integer
  private static boolean xgroup_create_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_create_statement_6_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_ENTRIESREAD);
    // ENTRIESREAD pins the group, so a missing integer is reported instead of the keyword being
    // left unparsed.
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XGROUP CREATECONSUMER stream_ref stream_group stream_consumer
  static boolean xgroup_createconsumer_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_createconsumer_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_CREATECONSUMER);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    // A missing consumer is reported by exit_section_, and the statement still returns true
    // through p.
    r = p && stream_consumer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XGROUP DELCONSUMER stream_ref stream_group stream_consumer
  static boolean xgroup_delconsumer_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_delconsumer_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_DELCONSUMER);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && stream_consumer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XGROUP DESTROY stream_ref stream_group
  static boolean xgroup_destroy_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_destroy_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_DESTROY);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && stream_group(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XGROUP SETID stream_ref stream_group ('$' | stream_id) xgroup_setid_statement_5?
  static boolean xgroup_setid_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_setid_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XGROUP)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XGROUP, RedisTypes.REDIS_SETID);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    r = p && report_error_(b, xgroup_setid_statement_4(b, l + 1)) && r;
    r = p && xgroup_setid_statement_5(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // '$' | stream_id
  private static boolean xgroup_setid_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_setid_statement_4")) return false;
    boolean r;
    r = consumeToken(b, "$");
    if (!r) r = stream_id(b, l + 1);
    return r;
  }

  // xgroup_setid_statement_5?
  private static boolean xgroup_setid_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_setid_statement_5")) return false;
    xgroup_setid_statement_5_0(b, l + 1);
    return true;
  }

  // ENTRIESREAD integer
  private static boolean xgroup_setid_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xgroup_setid_statement_5_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r, p;
    r = consumeToken(b, RedisTypes.REDIS_ENTRIESREAD);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XINFO CONSUMERS stream_ref stream_group
  static boolean xinfo_consumers_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_consumers_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XINFO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XINFO, RedisTypes.REDIS_CONSUMERS);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && stream_group(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XINFO GROUPS stream_ref
  static boolean xinfo_groups_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_groups_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XINFO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XINFO, RedisTypes.REDIS_GROUPS);
    p = r; // pin = 2
    // With no optional tail, a failed stream_ref is reported at section exit.
    r = r && stream_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // XINFO STREAM stream_ref xinfo_stream_statement_3_0?
  static boolean xinfo_stream_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement")) return false;
    if (!nextTokenIs(b, RedisTypes.REDIS_XINFO)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, RedisTypes.REDIS_XINFO, RedisTypes.REDIS_STREAM);
    p = r; // pin = 2
    r = r && report_error_(b, stream_ref(b, l + 1));
    // The tail is optional and always returns true, so r depends only on the keywords and
    // stream_ref.
    r = p && xinfo_stream_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // xinfo_stream_statement_3_0?
  private static boolean xinfo_stream_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement_3")) return false;
    xinfo_stream_statement_3_0(b, l + 1);
    return true;
  }

  // FULL [COUNT integer]
  private static boolean xinfo_stream_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement_3_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_FULL);
    p = r; // pin = 1
    // Once FULL is consumed the section is pinned, so a bad COUNT clause is reported inside it
    // instead of backing out to try another branch; this method only returns false when FULL is
    // absent.
    r = r && xinfo_stream_statement_3_0_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean xinfo_stream_statement_3_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement_3_0_1")) return false;
    // The result is ignored because the COUNT clause is optional; the method returns true whether
    // or not COUNT matched.
    xinfo_stream_statement_3_0_1_0(b, l + 1);
    return true;
  }

  private static boolean xinfo_stream_statement_3_0_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xinfo_stream_statement_3_0_1_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    // COUNT pins the section, so a missing integer after it is reported as an error at that point
    // and the method still returns true to its caller.
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XLEN stream_ref
  static boolean xlen_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xlen_statement")) return false;
    // This quick token check rejects the statement before a marker is opened, so trying this
    // alternative costs nothing when the next token is not XLEN.
    if (!nextTokenIs(b, REDIS_XLEN)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XLEN);
    p = r; // pin = 1
    r = r && stream_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XPENDING stream_ref stream_group [xpending_tail]
  static boolean xpending_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_statement")) return false;
    if (!nextTokenIs(b, REDIS_XPENDING)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XPENDING);
    p = r; // pin = 1
    // After the pinned keyword every later element is still parsed even when an earlier one
    // failed; report_error_ records the failure and keeps going, so one mistake does not hide the
    // rest of the statement.
    r = r && report_error_(b, stream_ref(b, l + 1));
    // The order "p && ... && r" calls the element before r is checked, so stream_group is parsed
    // even when stream_ref failed, and any failure still leaves r false.
    r = p && report_error_(b, stream_group(b, l + 1)) && r;
    // The optional tail is the last element and is not wrapped in report_error_, because its
    // wrapper always returns true.
    r = p && xpending_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean xpending_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_statement_3")) return false;
    xpending_tail(b, l + 1);
    return true;
  }

  // [IDLE integer] ("-" | identifier) ("+" | identifier) integer [stream_consumer]
  static boolean xpending_tail(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail")) return false;
    // This section has no pin: if any element fails, the marker rolls back the whole tail and
    // returns false, so a partial tail such as "IDLE 5 -" with no end bound consumes nothing.
    Marker m = enter_section_(b);
    // xpending_tail_0 always returns true, so a missing IDLE clause never stops the tail; the
    // start bound is the first element that is required.
    boolean r = xpending_tail_0(b, l + 1);
    r = r && xpending_tail_1(b, l + 1);
    r = r && xpending_tail_2(b, l + 1);
    r = r && integer(b, l + 1);
    r = r && xpending_tail_4(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  private static boolean xpending_tail_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_0")) return false;
    xpending_tail_0_0(b, l + 1);
    return true;
  }

  // IDLE integer
  private static boolean xpending_tail_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_0_0")) return false;
    Marker m = enter_section_(b);
    // There is no pin here, unlike the COUNT clauses: IDLE without an integer rolls back to before
    // IDLE instead of being reported at that point.
    boolean r = consumeToken(b, REDIS_IDLE);
    r = r && integer(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // "-" | identifier
  private static boolean xpending_tail_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_1")) return false;
    Marker m = enter_section_(b);
    // The literal "-" is tried before identifier; either one is accepted as the start bound, so an
    // explicit id written as an identifier also matches.
    boolean r = consumeToken(b, "-");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // "+" | identifier
  private static boolean xpending_tail_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_2")) return false;
    Marker m = enter_section_(b);
    // The literal "+" is tried first, then an identifier, for the end bound.
    boolean r = consumeToken(b, "+");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // [stream_consumer]
  private static boolean xpending_tail_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xpending_tail_4")) return false;
    stream_consumer(b, l + 1);
    return true;
  }

  // XRANGE stream_ref stream_filter_clause [COUNT integer]
  static boolean xrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrange_statement")) return false;
    if (!nextTokenIs(b, REDIS_XRANGE)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XRANGE);
    p = r; // pin = 1
    // stream_filter_clause gives the range between stream_ref and the optional COUNT; its shape is
    // decided by that rule, not here.
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_filter_clause(b, l + 1)) && r;
    r = p && xrange_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean xrange_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrange_statement_3")) return false;
    xrange_statement_3_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean xrange_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrange_statement_3_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XREAD [COUNT integer] [BLOCK integer] streams_clause
  static boolean xread_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement")) return false;
    if (!nextTokenIs(b, REDIS_XREAD)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XREAD);
    p = r; // pin = 1
    // The COUNT and BLOCK clauses are optional and their wrappers always return true, so
    // report_error_ here only matters if a pinned clause inside them reports an error.
    r = r && report_error_(b, xread_statement_1(b, l + 1));
    r = p && report_error_(b, xread_statement_2(b, l + 1)) && r;
    // streams_clause is the only required element after XREAD. When it is missing, the pin on
    // XREAD makes the method still return true, with an error recorded.
    r = p && streams_clause(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [COUNT integer]
  private static boolean xread_statement_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement_1")) return false;
    xread_statement_1_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean xread_statement_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement_1_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [BLOCK integer]
  private static boolean xread_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement_2")) return false;
    xread_statement_2_0(b, l + 1);
    return true;
  }

  // BLOCK integer
  private static boolean xread_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xread_statement_2_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_BLOCK);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XREADGROUP GROUP stream_group stream_consumer [COUNT integer] [BLOCK integer] [NOACK] streams_clause
  static boolean xreadgroup_group_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement")) return false;
    // Only the first token is checked ahead; GROUP is checked by consumeTokens below.
    if (!nextTokenIs(b, REDIS_XREADGROUP)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    // Both keywords have to match in a row before the section pins: "XREADGROUP" followed by
    // anything other than GROUP fails without an error and lets other alternatives be tried.
    r = consumeTokens(b, 2, REDIS_XREADGROUP, REDIS_GROUP);
    // The pin is 2, so the section is pinned only after both XREADGROUP and GROUP have been
    // consumed.
    p = r; // pin = 2
    r = r && report_error_(b, stream_group(b, l + 1));
    r = p && report_error_(b, stream_consumer(b, l + 1)) && r;
    // COUNT, BLOCK and NOACK are tried in this fixed order; written in another order, the later
    // clauses are not recognized as optional and parsing falls to streams_clause.
    r = p && report_error_(b, xreadgroup_group_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, xreadgroup_group_statement_5(b, l + 1)) && r;
    r = p && report_error_(b, xreadgroup_group_statement_6(b, l + 1)) && r;
    r = p && streams_clause(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [COUNT integer]
  private static boolean xreadgroup_group_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_4")) return false;
    xreadgroup_group_statement_4_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean xreadgroup_group_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_4_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [BLOCK integer]
  private static boolean xreadgroup_group_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_5")) return false;
    xreadgroup_group_statement_5_0(b, l + 1);
    return true;
  }

  // BLOCK integer
  private static boolean xreadgroup_group_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_5_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_BLOCK);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [NOACK]
  private static boolean xreadgroup_group_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xreadgroup_group_statement_6")) return false;
    // NOACK is a single keyword with no argument, so no marker is needed; a missing NOACK leaves
    // the input unchanged.
    consumeToken(b, REDIS_NOACK);
    return true;
  }

  // XREVRANGE stream_ref ("+" | identifier) ("-" | identifier) [COUNT integer]
  static boolean xrevrange_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement")) return false;
    if (!nextTokenIs(b, REDIS_XREVRANGE)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XREVRANGE);
    p = r; // pin = 1
    r = r && report_error_(b, stream_ref(b, l + 1));
    // The bounds run in reverse compared with XPENDING: the end bound "+" comes first and the
    // start bound "-" second.
    r = p && report_error_(b, xrevrange_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, xrevrange_statement_3(b, l + 1)) && r;
    r = p && xrevrange_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // "+" | identifier
  private static boolean xrevrange_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement_2")) return false;
    Marker m = enter_section_(b);
    boolean r = consumeToken(b, "+");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // "-" | identifier
  private static boolean xrevrange_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement_3")) return false;
    Marker m = enter_section_(b);
    boolean r = consumeToken(b, "-");
    if (!r) r = consumeIdentifier(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // [COUNT integer]
  private static boolean xrevrange_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement_4")) return false;
    xrevrange_statement_4_0(b, l + 1);
    return true;
  }

  // COUNT integer
  private static boolean xrevrange_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xrevrange_statement_4_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_COUNT);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XSETID stream_ref stream_id [ENTRIESADDED integer] [MAXDELETEDID stream_id]
  static boolean xsetid_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement")) return false;
    if (!nextTokenIs(b, REDIS_XSETID)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XSETID);
    p = r; // pin = 1
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, stream_id(b, l + 1)) && r;
    r = p && report_error_(b, xsetid_statement_3(b, l + 1)) && r;
    // ENTRIESADDED has to come before MAXDELETEDID; the two optional clauses are tried only in
    // this order.
    r = p && xsetid_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [ENTRIESADDED integer]
  private static boolean xsetid_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement_3")) return false;
    xsetid_statement_3_0(b, l + 1);
    return true;
  }

  // ENTRIESADDED integer
  private static boolean xsetid_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement_3_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_ENTRIESADDED);
    p = r; // pin = 1
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // [MAXDELETEDID stream_id]
  private static boolean xsetid_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement_4")) return false;
    xsetid_statement_4_0(b, l + 1);
    return true;
  }

  // MAXDELETEDID stream_id
  private static boolean xsetid_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xsetid_statement_4_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_MAXDELETEDID);
    p = r; // pin = 1
    r = r && stream_id(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // XTRIM stream_ref (MAXLEN | MINID) [modifier] integer [tail]
  static boolean xtrim_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement")) return false;
    if (!nextTokenIs(b, REDIS_XTRIM)) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false;
    boolean p = false;
    r = consumeToken(b, REDIS_XTRIM);
    p = r; // pin = 1
    r = r && report_error_(b, stream_ref(b, l + 1));
    r = p && report_error_(b, xtrim_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, xtrim_statement_3(b, l + 1)) && r;
    // The integer threshold is required, and it comes after the optional modifier from
    // xtrim_statement_3.
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && xtrim_statement_5(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // MAXLEN | MINID
  private static boolean xtrim_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement_2")) return false;
    boolean r = false;
    // MAXLEN is tried before MINID; each is a separate keyword, so the order does not change which
    // input matches.
    r = consumeToken(b, REDIS_MAXLEN);
    if (!r) r = consumeToken(b, REDIS_MINID);
    return r;
  }

  private static boolean xtrim_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement_3")) return false;
    // The result is ignored, so this optional part always succeeds and the required integer that
    // follows is parsed next.
    xtrim_statement_3_0(b, l + 1);
    return true;
  }

  // '=' | '~'
  private static boolean xtrim_statement_3_0(PsiBuilder b, int l) {
    // Either operator is accepted; the first literal that matches wins.
    if (!recursion_guard_(b, l, "xtrim_statement_3_0")) return false;
    boolean r;
    r = consumeToken(b, "=");
    if (!r) r = consumeToken(b, "~");
    return r;
  }

  /**
   * An optional group always returns true, so its absence never fails the enclosing rule; only a
   * partial match leaves an error inside it.
   */
  private static boolean xtrim_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement_5")) return false;
    xtrim_statement_5_0(b, l + 1);
    return true;
  }

  // LIMIT integer
  private static boolean xtrim_statement_5_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "xtrim_statement_5_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false, p = false;
    r = consumeToken(b, REDIS_LIMIT);
    // LIMIT pins this group: after the keyword, a missing integer is an error here rather than a
    // reason to drop the whole group.
    p = r;
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZADD sorted_set_ref [NX | XX] [GT | LT] [CH] [INCR] (score value)+
  static boolean zadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement")) return false;
    // This cheap lookahead rejects the statement before a marker is opened, so alternatives in the
    // caller can try other commands without rollback cost.
    if (!nextTokenIs(b, REDIS_ZADD)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZADD);
    // ZADD pins the rule. Once the keyword is consumed, p stays true and the method reports
    // success even when later parts fail, so errors attach inside this statement instead of
    // backtracking.
    p = r;
    // report_error_ records a failure at the current position but lets parsing continue, so one
    // bad argument does not stop the optional flags and pairs from being parsed.
    r = r && report_error_(b, sorted_set_ref(b, l + 1));
    // Each step runs while p holds even if an earlier one failed; "&& r" keeps the first failure
    // in r. The order of calls matches the command's argument order, so reordering changes the
    // accepted syntax.
    r = p && report_error_(b, zadd_statement_2(b, l + 1)) && r;
    r = p && report_error_(b, zadd_statement_3(b, l + 1)) && r;
    r = p && report_error_(b, zadd_statement_4(b, l + 1)) && r;
    r = p && report_error_(b, zadd_statement_5(b, l + 1)) && r;
    // The last element is not wrapped in report_error_, because exit_section_ reports any
    // remaining failure of the pinned section itself.
    r = p && zadd_statement_6(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_2")) return false;
    zadd_statement_2_0(b, l + 1);
    return true;
  }

  // redis_nx | redis_xx
  private static boolean zadd_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_2_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_NX);
    if (!r) r = consumeToken(b, REDIS_XX);
    return r;
  }

  private static boolean zadd_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_3")) return false;
    zadd_statement_3_0(b, l + 1);
    return true;
  }

  // redis_gt | redis_lt
  private static boolean zadd_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_3_0")) return false;
    boolean r;
    r = consumeToken(b, REDIS_GT);
    if (!r) r = consumeToken(b, REDIS_LT);
    return r;
  }

  /**
   * CH is a single optional keyword, so no marker is needed; the consume result is ignored.
   */
  private static boolean zadd_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_4")) return false;
    consumeToken(b, REDIS_CH);
    return true;
  }

  private static boolean zadd_statement_5(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_5")) return false;
    consumeToken(b, REDIS_INCR);
    return true;
  }

  private static boolean zadd_statement_6(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_6")) return false;
    Marker m = enter_section_(b);
    boolean r;
    r = zadd_statement_6_0(b, l + 1);
    // The first pair is required; the loop then takes further pairs until one fails. The guard
    // stops the loop when an iteration consumes no tokens, which would otherwise spin forever on
    // the same position.
    while (r) {
      int c = current_position_(b);
      if (!zadd_statement_6_0(b, l + 1)) break;
      // The position check runs after a successful pair, so a pair that matched without advancing
      // ends the loop instead of repeating.
      if (!empty_element_parsed_guard_(b, "zadd_statement_6", c)) break;
    }
    // The section is closed with r, so the result depends only on the first pair: at least one
    // score/value pair is needed for success.
    exit_section_(b, m, null, r);
    return r;
  }

  // score value
  private static boolean zadd_statement_6_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zadd_statement_6_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false, p = false;
    // The score pins the pair. After a score, a missing value is reported in place, and the method
    // still returns true, which keeps the loop in zadd_statement_6 going.
    r = score(b, l + 1);
    p = r;
    r = r && value(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZCARD sorted_set_ref
  static boolean zcard_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zcard_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZCARD)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZCARD);
    p = r;
    r = r && sorted_set_ref(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZCOUNT sorted_set_ref float float
  static boolean zcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zcount_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZCOUNT)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZCOUNT);
    p = r;
    r = r && report_error_(b, sorted_set_ref(b, l + 1));
    r = p && report_error_(b, float_$(b, l + 1)) && r;
    r = p && float_$(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZDIFF integer sorted_set_ref... [WITHSCORES]
  static boolean zdiff_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zdiff_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZDIFF)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZDIFF);
    p = r;
    // parseFixedSequence takes a count followed by that many sorted set references. With 2 as the
    // count, two references are expected after it.
    r = r && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref));
    r = p && zdiff_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zdiff_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zdiff_statement_2")) return false;
    consumeToken(b, REDIS_WITHSCORES);
    return true;
  }

  // ZDIFFSTORE dst_sorted_set integer sorted_set_ref...
  static boolean zdiffstore_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zdiffstore_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZDIFFSTORE)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZDIFFSTORE);
    p = r;
    r = r && report_error_(b, dst_sorted_set(b, l + 1));
    // This is the last mandatory part, so it is not passed through report_error_; exit_section_
    // handles the error.
    r = p && parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZINCRBY sorted_set_ref integer value
  static boolean zincrby_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zincrby_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZINCRBY)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZINCRBY);
    p = r;
    r = r && report_error_(b, sorted_set_ref(b, l + 1));
    r = p && report_error_(b, integer(b, l + 1)) && r;
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZINTER integer sorted_set_ref... (with weights) [AGGREGATE SUM | MIN | MAX] [WITHSCORES]
  static boolean zinter_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZINTER)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZINTER);
    p = r;
    // Same count-prefixed list as ZDIFF, and parseFixedSequenceWithWeights also accepts float
    // weights through float_$.
    r = r && report_error_(b, parseFixedSequenceWithWeights(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref, RedisGeneratedParser::float_$));
    r = p && report_error_(b, zinter_statement_2(b, l + 1)) && r;
    r = p && zinter_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zinter_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement_2")) return false;
    zinter_statement_2_0(b, l + 1);
    return true;
  }

  // 'AGGREGATE' ('SUM' | 'MIN' | 'MAX')
  private static boolean zinter_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement_2_0")) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    // AGGREGATE pins this group; after it, one of SUM, MIN or MAX must follow or an error is
    // reported inside the group.
    r = consumeToken(b, REDIS_AGGREGATE);
    p = r;
    r = r && zinter_statement_2_0_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'SUM' | 'MIN' | 'MAX'
  private static boolean zinter_statement_2_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement_2_0_1")) return false;
    boolean r;
    // The alternatives are tried in this order and the first match is kept.
    r = consumeToken(b, REDIS_SUM);
    if (!r) r = consumeToken(b, REDIS_MIN);
    if (!r) r = consumeToken(b, REDIS_MAX);
    return r;
  }

  private static boolean zinter_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinter_statement_3")) return false;
    consumeToken(b, REDIS_WITHSCORES);
    return true;
  }

  // ZINTERCARD integer sorted_set_ref... [LIMIT integer]
  static boolean zintercard_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zintercard_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZINTERCARD)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZINTERCARD);
    p = r;
    r = r && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref));
    r = p && zintercard_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zintercard_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zintercard_statement_2")) return false;
    zintercard_statement_2_0(b, l + 1);
    return true;
  }

  // LIMIT integer
  private static boolean zintercard_statement_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zintercard_statement_2_0")) return false;
    Marker m = enter_section_(b, l, _NONE_);
    boolean r = false, p = false;
    r = consumeToken(b, REDIS_LIMIT);
    p = r;
    r = r && integer(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZINTERSTORE dst_sorted_set integer sorted_set_ref... (with weights) [WEIGHTS float] [AGGREGATE SUM | MIN | MAX]
  static boolean zinterstore_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZINTERSTORE)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZINTERSTORE);
    p = r;
    r = r && report_error_(b, dst_sorted_set(b, l + 1));
    // The destination comes before the count-prefixed list, matching the argument order of the
    // store form.
    r = p && report_error_(b, parseFixedSequenceWithWeights(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref, RedisGeneratedParser::float_$)) && r;
    r = p && report_error_(b, zinterstore_statement_3(b, l + 1)) && r;
    r = p && zinterstore_statement_4(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zinterstore_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_3")) return false;
    zinterstore_statement_3_0(b, l + 1);
    return true;
  }

  // WEIGHTS float
  private static boolean zinterstore_statement_3_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_3_0")) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_WEIGHTS);
    p = r;
    r = r && float_$(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  private static boolean zinterstore_statement_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_4")) return false;
    zinterstore_statement_4_0(b, l + 1);
    return true;
  }

  // 'AGGREGATE' ('SUM' | 'MIN' | 'MAX')
  private static boolean zinterstore_statement_4_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_4_0")) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_AGGREGATE);
    p = r;
    r = r && zinterstore_statement_4_0_1(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'SUM' | 'MIN' | 'MAX'
  private static boolean zinterstore_statement_4_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zinterstore_statement_4_0_1")) return false;
    boolean r;
    r = consumeToken(b, REDIS_SUM);
    if (!r) r = consumeToken(b, REDIS_MIN);
    if (!r) r = consumeToken(b, REDIS_MAX);
    return r;
  }

  // ZLEXCOUNT sorted_set_ref identifier identifier
  static boolean zlexcount_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zlexcount_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZLEXCOUNT)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZLEXCOUNT);
    p = r;
    r = r && report_error_(b, sorted_set_ref(b, l + 1));
    // Both range bounds are plain identifiers; the first uses report_error_ so the second is still
    // attempted when the first is missing.
    r = p && report_error_(b, consumeIdentifier(b, l + 1)) && r;
    r = p && consumeIdentifier(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // ZMPOP integer sorted_set_ref... (MIN | MAX) [...]
  static boolean zmpop_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zmpop_statement")) return false;
    if (!nextTokenIs(b, REDIS_ZMPOP)) return false;
    boolean r = false, p = false;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_ZMPOP);
    p = r;
    r = r && report_error_(b, parseFixedSequence(b, l + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref));
    // The MIN/MAX choice is required, unlike the optional groups, so a missing direction is
    // reported even though the statement stays pinned.
    r = p && report_error_(b, zmpop_statement_2(b, l + 1)) && r;
    r = p && zmpop_statement_3(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // 'MIN' | 'MAX'
  private static boolean zmpop_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zmpop_statement_2")) return false;
    boolean r;
    r = consumeToken(b, REDIS_MIN);
    if (!r) r = consumeToken(b, REDIS_MAX);
    return r;
  }

  /**
   * Always returns true, so the trailing group is optional for ZMPOP.
   */
  private static boolean zmpop_statement_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "zmpop_statement_3")) return false;
    zmpop_statement_3_0(b, l + 1);
    return true;
  }

  private static boolean zmpop_statement_3_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zmpop_statement_3_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_COUNT);
    // started marks the pinned point. After COUNT is seen, a missing integer yields an error but
    // the rule still reports success, so callers never backtrack past a consumed COUNT.
    boolean started = result;
    result = result && integer(builder, level + 1);
    exit_section_(builder, level, marker, result, started, null);
    // Returns true when either the whole sequence matched or the leading token was consumed.
    // Returning false is only possible when nothing was consumed, which lets an enclosing optional
    // rule try alternatives safely.
    return result || started;
  }

  static boolean zmscore_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zmscore_statement")) return false;
    // The nextTokenIs check exits before any marker is created, so a non-matching keyword costs no
    // section work and leaves the builder untouched.
    if (!nextTokenIs(builder, REDIS_ZMSCORE)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZMSCORE);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    // Once the keyword is consumed the statement is committed: failures after it are reported but
    // parsing continues. The last element is not wrapped in report_error_, so its own failure is
    // left to the section exit to report, and the method still returns true because started is
    // true.
    result = started && sorted_set_filter_clause(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  static boolean zpopmax_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zpopmax_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZPOPMAX)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZPOPMAX);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && zpopmax_statement_2(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  /**
   * The trailing count is optional: the integer result is ignored and the rule always succeeds, so
   * the statement may end right after the key.
   */
  private static boolean zpopmax_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zpopmax_statement_2")) return false;
    integer(builder, level + 1);
    return true;
  }

  static boolean zpopmin_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zpopmin_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZPOPMIN)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZPOPMIN);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && zpopmin_statement_2(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zpopmin_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zpopmin_statement_2")) return false;
    integer(builder, level + 1);
    return true;
  }

  static boolean zrandmember_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrandmember_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANDMEMBER)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANDMEMBER);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && zrandmember_statement_2(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  /**
   * Optional group of count followed by optional WITHSCORES. It always succeeds so a bare key is
   * accepted.
   */
  private static boolean zrandmember_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrandmember_statement_2")) return false;
    zrandmember_statement_2_0(builder, level + 1);
    return true;
  }

  private static boolean zrandmember_statement_2_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrandmember_statement_2_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    // The count is the pin of this group. WITHSCORES can only appear after an integer, never on
    // its own.
    boolean result = integer(builder, level + 1);
    boolean started = result;
    result = result && zrandmember_statement_2_0_1(builder, level + 1);
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrandmember_statement_2_0_1(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrandmember_statement_2_0_1")) return false;
    consumeToken(builder, REDIS_WITHSCORES);
    return true;
  }

  /**
   * Sequence: key, two bounds read as identifiers, then optional BYSCORE or BYLEX, optional REV,
   * optional LIMIT offset count and optional WITHSCORES, in that fixed order. Reordering the
   * optional parts in input will not parse.
   */
  static boolean zrange_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANGE)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANGE);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    // Each step is chained as started && ... && result so every later element is still attempted
    // after an earlier failure. This keeps the parser moving through the rest of the command for
    // error recovery instead of stopping at the first bad argument.
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && report_error_(builder, zrange_statement_4(builder, level + 1)) && result;
    result = started && report_error_(builder, zrange_statement_5(builder, level + 1)) && result;
    result = started && report_error_(builder, zrange_statement_6(builder, level + 1)) && result;
    // The trailing element is not wrapped in report_error_, matching the other statements: its
    // failure is surfaced by exit_section_ rather than reported twice.
    result = started && zrange_statement_7(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrange_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_4")) return false;
    zrange_statement_4_0(builder, level + 1);
    return true;
  }

  /**
   * Exactly one of BYSCORE or BYLEX. BYSCORE is tried first, and the rule fails without consuming
   * anything when neither is next, which the optional wrapper then ignores.
   */
  private static boolean zrange_statement_4_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_4_0")) return false;
    boolean result;
    result = consumeToken(builder, REDIS_BYSCORE);
    if (!result) result = consumeToken(builder, REDIS_BYLEX);
    return result;
  }

  private static boolean zrange_statement_5(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_5")) return false;
    consumeToken(builder, REDIS_REV);
    return true;
  }

  private static boolean zrange_statement_6(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_6")) return false;
    zrange_statement_6_0(builder, level + 1);
    return true;
  }

  /**
   * LIMIT is the pin: once it is consumed, both offset and count integers are expected, and a
   * missing one is an error rather than a silent skip.
   */
  private static boolean zrange_statement_6_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_6_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_LIMIT);
    boolean started = result;
    // The first integer goes through report_error_ so a missing offset is flagged while the second
    // integer is still attempted.
    result = result && report_error_(builder, integer(builder, level + 1));
    result = started && integer(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrange_statement_7(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrange_statement_7")) return false;
    consumeToken(builder, REDIS_WITHSCORES);
    return true;
  }

  static boolean zrangebylex_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebylex_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANGEBYLEX)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANGEBYLEX);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && zrangebylex_statement_4(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrangebylex_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebylex_statement_4")) return false;
    zrangebylex_statement_4_0(builder, level + 1);
    return true;
  }

  private static boolean zrangebylex_statement_4_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebylex_statement_4_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_LIMIT);
    boolean started = result;
    result = result && report_error_(builder, integer(builder, level + 1));
    result = started && integer(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  static boolean zrangebyscore_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebyscore_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANGEBYSCORE)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANGEBYSCORE);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    // Both score bounds are parsed with float_$, unlike the identifier bounds of the range and lex
    // commands.
    result = started && report_error_(builder, float_$(builder, level + 1)) && result;
    result = started && report_error_(builder, float_$(builder, level + 1)) && result;
    // In this command WITHSCORES is accepted before LIMIT, the reverse of the order used for
    // zrange.
    result = started && report_error_(builder, zrangebyscore_statement_4(builder, level + 1)) && result;
    result = started && zrangebyscore_statement_5(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrangebyscore_statement_4(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebyscore_statement_4")) return false;
    consumeToken(builder, REDIS_WITHSCORES);
    return true;
  }

  private static boolean zrangebyscore_statement_5(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebyscore_statement_5")) return false;
    zrangebyscore_statement_5_0(builder, level + 1);
    return true;
  }

  private static boolean zrangebyscore_statement_5_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangebyscore_statement_5_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_LIMIT);
    boolean started = result;
    result = result && report_error_(builder, integer(builder, level + 1));
    result = started && integer(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  /**
   * Destination key comes first, then the source key, then two integer bounds followed by the same
   * optional modifiers as zrange except WITHSCORES.
   */
  static boolean zrangestore_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANGESTORE)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANGESTORE);
    boolean started = result;
    result = result && report_error_(builder, dst_sorted_set(builder, level + 1));
    result = started && report_error_(builder, sorted_set_ref(builder, level + 1)) && result;
    result = started && report_error_(builder, integer(builder, level + 1)) && result;
    result = started && report_error_(builder, integer(builder, level + 1)) && result;
    result = started && report_error_(builder, zrangestore_statement_5(builder, level + 1)) && result;
    result = started && report_error_(builder, zrangestore_statement_6(builder, level + 1)) && result;
    result = started && zrangestore_statement_7(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrangestore_statement_5(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_5")) return false;
    zrangestore_statement_5_0(builder, level + 1);
    return true;
  }

  private static boolean zrangestore_statement_5_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_5_0")) return false;
    boolean result;
    result = consumeToken(builder, REDIS_BYSCORE);
    if (!result) result = consumeToken(builder, REDIS_BYLEX);
    return result;
  }

  private static boolean zrangestore_statement_6(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_6")) return false;
    consumeToken(builder, REDIS_REV);
    return true;
  }

  private static boolean zrangestore_statement_7(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_7")) return false;
    zrangestore_statement_7_0(builder, level + 1);
    return true;
  }

  private static boolean zrangestore_statement_7_0(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrangestore_statement_7_0")) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_LIMIT);
    boolean started = result;
    result = result && report_error_(builder, integer(builder, level + 1));
    result = started && integer(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  static boolean zrank_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrank_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZRANK)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZRANK);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    // Exactly one member value follows the key. Extra members are not consumed here.
    result = started && value(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  static boolean zrem_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrem_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZREM)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZREM);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && zrem_statement_2(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  private static boolean zrem_statement_2(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zrem_statement_2")) return false;
    Marker marker = enter_section_(builder);
    boolean result = value(builder, level + 1);
    // Reads one or more values. The first value is required; the loop then consumes values until
    // one fails.
    while (result) {
      // pos is captured before each attempt so the guard can detect an iteration that consumed no
      // tokens.
      int pos = current_position_(builder);
      if (!value(builder, level + 1)) break;
      // Stops the loop if value succeeded without advancing the builder; otherwise an element that
      // matches empty input would loop forever.
      if (!empty_element_parsed_guard_(builder, "zrem_statement_2", pos)) break;
    }
    // This section uses the plain marker form without a level or pin, so a failed first value
    // rolls back to the start instead of producing a partial node.
    exit_section_(builder, marker, null, result);
    return result;
  }

  /**
   * Both lex bounds are required; the second is not wrapped in report_error_, so its failure is
   * reported by the section exit.
   */
  static boolean zremrangebylex_statement(PsiBuilder builder, int level) {
    if (!recursion_guard_(builder, level, "zremrangebylex_statement")) return false;
    if (!nextTokenIs(builder, REDIS_ZREMRANGEBYLEX)) return false;
    Marker marker = enter_section_(builder, level, _NONE_);
    boolean result = consumeToken(builder, REDIS_ZREMRANGEBYLEX);
    boolean started = result;
    result = result && report_error_(builder, sorted_set_ref(builder, level + 1));
    result = started && report_error_(builder, consumeIdentifier(builder, level + 1)) && result;
    result = started && consumeIdentifier(builder, level + 1) && result;
    exit_section_(builder, level, marker, result, started, null);
    return result || started;
  }

  /**
   * Redis DML parser rules for the sorted-set commands. Each rule matches its command token,
   * then its arguments, and reports errors through the generated parser utilities.
   */
  // ZREMRANGEBYRANK
  static boolean zremrangebyrank_statement(PsiBuilder builder_, int level_) {
    // Every rule returns false here once nesting passes the guard's limit, so deeply nested input
    // fails the rule instead of overflowing the stack.
    if (!recursion_guard_(builder_, level_, "zremrangebyrank_statement")) return false;
    // A cheap look-ahead so the rule backs out without opening a marker when the next token is a
    // different command.
    if (!nextTokenIs(builder_, REDIS_ZREMRANGEBYRANK)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZREMRANGEBYRANK);
    // Pinning on the command token means any later argument failure still yields a statement node
    // and an error marker, not a rollback that lets another alternative try this text.
    pinned_ = result_;
    // report_error_ records a missing argument but lets parsing go on, so the start and stop
    // integers are still tried after a bad sorted-set reference.
    result_ = pinned_ && report_error_(builder_, sorted_set_ref(builder_, level_ + 1));
    result_ = pinned_ && report_error_(builder_, integer(builder_, level_ + 1)) && result_;
    // The last argument is not wrapped in report_error_; exit_section_ reports its failure when it
    // closes the pinned section.
    result_ = pinned_ && integer(builder_, level_ + 1) && result_;
    // With pinned_ true, exit_section_ keeps the partial node and reports the error instead of
    // rolling back to the marker.
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    // Returning true whenever the command token was consumed tells the caller this text belongs to
    // the rule even if arguments are missing, which stops further alternatives from being tried.
    return result_ || pinned_;
  }

  // ZREMRANGEBYSCORE
  static boolean zremrangebyscore_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zremrangebyscore_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZREMRANGEBYSCORE)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZREMRANGEBYSCORE);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, sorted_set_ref(builder_, level_ + 1));
    // Unlike ZREMRANGEBYRANK, both bounds are parsed as floats, so "ZREMRANGEBYSCORE k 1.5 3" is
    // accepted here and would fail the integer checks of the rank rule.
    result_ = pinned_ && report_error_(builder_, float_$(builder_, level_ + 1)) && result_;
    result_ = pinned_ && float_$(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // ZREVRANGE
  static boolean zrevrange_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrange_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZREVRANGE)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZREVRANGE);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, sorted_set_ref(builder_, level_ + 1));
    result_ = pinned_ && report_error_(builder_, integer(builder_, level_ + 1)) && result_;
    result_ = pinned_ && report_error_(builder_, integer(builder_, level_ + 1)) && result_;
    // The optional WITHSCORES always succeeds, so the result from this step depends only on the
    // earlier arguments.
    result_ = pinned_ && zrevrange_statement_4(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // WITHSCORES?
  private static boolean zrevrange_statement_4(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrange_statement_4")) return false;
    // The result is ignored because the flag is optional; an absent token leaves the builder where
    // it was.
    consumeToken(builder_, REDIS_WITHSCORES);
    return true;
  }

  // ZREVRANGEBYLEX
  static boolean zrevrangebylex_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrangebylex_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZREVRANGEBYLEX)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZREVRANGEBYLEX);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, sorted_set_ref(builder_, level_ + 1));
    // Both lexical bounds are taken as identifiers, so a bound such as a bracket-prefixed member
    // must lex as one identifier token to be accepted.
    result_ = pinned_ && report_error_(builder_, consumeIdentifier(builder_, level_ + 1)) && result_;
    result_ = pinned_ && report_error_(builder_, consumeIdentifier(builder_, level_ + 1)) && result_;
    result_ = pinned_ && zrevrangebylex_statement_4(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // (LIMIT integer integer)?
  private static boolean zrevrangebylex_statement_4(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrangebylex_statement_4")) return false;
    // The result of the LIMIT clause is discarded so the clause is optional; a malformed clause
    // after LIMIT still leaves its own error because that section is pinned.
    zrevrangebylex_statement_4_0(builder_, level_ + 1);
    return true;
  }

  // LIMIT integer integer
  private static boolean zrevrangebylex_statement_4_0(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrangebylex_statement_4_0")) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    // Pinning on LIMIT means that once the keyword is seen, missing counts are errors rather than
    // a silent rollback.
    result_ = consumeToken(builder_, REDIS_LIMIT);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, integer(builder_, level_ + 1));
    result_ = pinned_ && integer(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // ZREVRANGEBYSCORE
  static boolean zrevrangebyscore_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrangebyscore_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZREVRANGEBYSCORE)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZREVRANGEBYSCORE);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, sorted_set_ref(builder_, level_ + 1));
    result_ = pinned_ && report_error_(builder_, float_$(builder_, level_ + 1)) && result_;
    result_ = pinned_ && report_error_(builder_, float_$(builder_, level_ + 1)) && result_;
    // WITHSCORES comes before LIMIT in this rule, so "LIMIT 0 10 WITHSCORES" leaves WITHSCORES
    // unconsumed after the statement.
    result_ = pinned_ && report_error_(builder_, zrevrangebyscore_statement_4(builder_, level_ + 1)) && result_;
    result_ = pinned_ && zrevrangebyscore_statement_5(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // WITHSCORES?
  private static boolean zrevrangebyscore_statement_4(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrangebyscore_statement_4")) return false;
    consumeToken(builder_, REDIS_WITHSCORES);
    return true;
  }

  // (LIMIT integer integer)?
  private static boolean zrevrangebyscore_statement_5(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrangebyscore_statement_5")) return false;
    zrevrangebyscore_statement_5_0(builder_, level_ + 1);
    return true;
  }

  // LIMIT integer integer
  private static boolean zrevrangebyscore_statement_5_0(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrangebyscore_statement_5_0")) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_LIMIT);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, integer(builder_, level_ + 1));
    result_ = pinned_ && integer(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // ZREVRANK
  static boolean zrevrank_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zrevrank_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZREVRANK)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZREVRANK);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, sorted_set_ref(builder_, level_ + 1));
    // ZREVRANK and ZSCORE take a single member value after the key and nothing else.
    result_ = pinned_ && value(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // ZSCAN
  static boolean zscan_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zscan_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZSCAN)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZSCAN);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, sorted_set_ref(builder_, level_ + 1));
    // The integer here is the scan cursor and is required, while MATCH and COUNT are both optional
    // and must appear in that order.
    result_ = pinned_ && report_error_(builder_, integer(builder_, level_ + 1)) && result_;
    result_ = pinned_ && report_error_(builder_, zscan_statement_3(builder_, level_ + 1)) && result_;
    result_ = pinned_ && zscan_statement_4(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // (MATCH identifier)?
  private static boolean zscan_statement_3(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zscan_statement_3")) return false;
    zscan_statement_3_0(builder_, level_ + 1);
    return true;
  }

  // MATCH identifier
  private static boolean zscan_statement_3_0(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zscan_statement_3_0")) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_MATCH);
    pinned_ = result_;
    // After MATCH the pattern must lex as one identifier; a failure here is reported by
    // exit_section_ since the section is pinned.
    result_ = pinned_ && consumeIdentifier(builder_, level_ + 1);
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // (COUNT integer)?
  private static boolean zscan_statement_4(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zscan_statement_4")) return false;
    zscan_statement_4_0(builder_, level_ + 1);
    return true;
  }

  // COUNT integer
  private static boolean zscan_statement_4_0(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zscan_statement_4_0")) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_COUNT);
    pinned_ = result_;
    // Only one integer follows COUNT.
    result_ = pinned_ && integer(builder_, level_ + 1);
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // ZSCORE
  static boolean zscore_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zscore_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZSCORE)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZSCORE);
    pinned_ = result_;
    result_ = pinned_ && report_error_(builder_, sorted_set_ref(builder_, level_ + 1));
    result_ = pinned_ && value(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // ZUNION
  static boolean zunion_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunion_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZUNION)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZUNION);
    pinned_ = result_;
    // The shared helper parses the numkeys integer, the sorted-set references and the weights in
    // one call, so this rule has no WEIGHTS sub-rule of its own.
    result_ = pinned_ && report_error_(builder_, parseFixedSequenceWithWeights(builder_, level_ + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref,
          RedisGeneratedParser::float_$));
    // AGGREGATE must come before WITHSCORES; the reverse order leaves AGGREGATE unconsumed after
    // the statement.
    result_ = pinned_ && report_error_(builder_, zunion_statement_2(builder_, level_ + 1)) && result_;
    result_ = pinned_ && zunion_statement_3(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // (AGGREGATE (SUM | MIN | MAX))?
  private static boolean zunion_statement_2(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunion_statement_2")) return false;
    zunion_statement_2_0(builder_, level_ + 1);
    return true;
  }

  // AGGREGATE (SUM | MIN | MAX)
  private static boolean zunion_statement_2_0(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunion_statement_2_0")) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_AGGREGATE);
    pinned_ = result_;
    // After AGGREGATE exactly one of SUM, MIN or MAX is required; anything else is an error inside
    // the pinned section.
    result_ = pinned_ && zunion_statement_2_0_1(builder_, level_ + 1);
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // SUM | MIN | MAX
  private static boolean zunion_statement_2_0_1(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunion_statement_2_0_1")) return false;
    boolean result_;
    // The alternatives are tried in order and each consumeToken leaves the builder unchanged on a
    // miss, so no marker is needed for the choice.
    result_ = consumeToken(builder_, REDIS_SUM);
    if (!result_) result_ = consumeToken(builder_, REDIS_MIN);
    if (!result_) result_ = consumeToken(builder_, REDIS_MAX);
    return result_;
  }

  // WITHSCORES?
  private static boolean zunion_statement_3(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunion_statement_3")) return false;
    consumeToken(builder_, REDIS_WITHSCORES);
    return true;
  }

  // ZUNIONSTORE
  static boolean zunionstore_statement(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunionstore_statement")) return false;
    if (!nextTokenIs(builder_, REDIS_ZUNIONSTORE)) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_ZUNIONSTORE);
    pinned_ = result_;
    // ZUNIONSTORE takes the destination set first, then the same numkeys, keys and weights
    // sequence that ZUNION uses.
    result_ = pinned_ && report_error_(builder_, dst_sorted_set(builder_, level_ + 1));
    result_ = pinned_ && report_error_(builder_, parseFixedSequenceWithWeights(builder_, level_ + 1, RedisGeneratedParser::integer, RedisGeneratedParser::sorted_set_ref,
          RedisGeneratedParser::float_$)) && result_;
    // This separate optional WEIGHTS clause comes after the helper's sequence and takes a single
    // float, so both can appear in one statement.
    result_ = pinned_ && report_error_(builder_, zunionstore_statement_3(builder_, level_ + 1)) && result_;
    // Unlike ZUNION, this rule has no WITHSCORES step; the statement ends after the optional
    // AGGREGATE clause.
    result_ = pinned_ && zunionstore_statement_4(builder_, level_ + 1) && result_;
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // (WEIGHTS float)?
  private static boolean zunionstore_statement_3(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunionstore_statement_3")) return false;
    zunionstore_statement_3_0(builder_, level_ + 1);
    return true;
  }

  // WEIGHTS float
  private static boolean zunionstore_statement_3_0(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunionstore_statement_3_0")) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_WEIGHTS);
    pinned_ = result_;
    result_ = pinned_ && float_$(builder_, level_ + 1);
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // (AGGREGATE (SUM | MIN | MAX))?
  private static boolean zunionstore_statement_4(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunionstore_statement_4")) return false;
    zunionstore_statement_4_0(builder_, level_ + 1);
    return true;
  }

  // AGGREGATE (SUM | MIN | MAX)
  private static boolean zunionstore_statement_4_0(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunionstore_statement_4_0")) return false;
    Marker marker_ = enter_section_(builder_, level_, _NONE_);
    boolean pinned_ = false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_AGGREGATE);
    pinned_ = result_;
    result_ = pinned_ && zunionstore_statement_4_0_1(builder_, level_ + 1);
    exit_section_(builder_, level_, marker_, result_, pinned_, null);
    return result_ || pinned_;
  }

  // SUM | MIN | MAX
  private static boolean zunionstore_statement_4_0_1(PsiBuilder builder_, int level_) {
    if (!recursion_guard_(builder_, level_, "zunionstore_statement_4_0_1")) return false;
    boolean result_;
    result_ = consumeToken(builder_, REDIS_SUM);
    if (!result_) result_ = consumeToken(builder_, REDIS_MIN);
    if (!result_) result_ = consumeToken(builder_, REDIS_MAX);
    return result_;
  }
}
