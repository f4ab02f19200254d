package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;

@SuppressWarnings({"SimplifiableIfStatement", "UnusedAssignment", "LiteralAsArgToStringEquals", "MismatchedReadAndWriteOfArray", "JavadocBlankLines", "UnnecessaryLocalVariable", "DanglingJavadoc"})
public class RedisDmlParsing {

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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0, RedisTypes.REDIS_JSON_DOCUMENT_FILTER_CLAUSE, "<json document filter clause>");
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    RedisGeneratedParser.path(b, l + 1);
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
   * JSON.ARRINDEX jsondocumentref value (integer (integer)?)?
   */
  static boolean jsonarrindex_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrindex_statement")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    boolean r = RedisGeneratedParserUtil.consumeToken(b, "JSON.ARRINDEX");
    boolean p = r; // pin
    r = r && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.json_document_ref(b, l + 1));
    r = p && RedisGeneratedParserUtil.report_error_(b, RedisGeneratedParser.value(b, l + 1)) && r;
    // The optional start and stop integers: a stop integer is only accepted after a start integer.
    r = p && jsonarrindex_statement_3(b, l + 1) && r;
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (integer (integer)?)?
  private static boolean jsonarrindex_statement_3(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrindex_statement_3")) return false;
    // Result ignored on purpose so the statement still succeeds when the optional integers are
    // absent.
    jsonarrindex_statement_3_0(b, l + 1);
    return true;
  }

  // integer (integer)?
  private static boolean jsonarrindex_statement_3_0(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrindex_statement_3_0")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
    // The pin on the first integer makes the group committed once a start index is seen; the
    // second integer is then optional.
    boolean r = RedisGeneratedParser.integer(b, l + 1);
    boolean p = r; // pin
    r = r && jsonarrindex_statement_3_0_1(b, l + 1);
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // (integer)?
  private static boolean jsonarrindex_statement_3_0_1(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrindex_statement_3_0_1")) return false;
    RedisGeneratedParser.integer(b, l + 1);
    return true;
  }

  /**
   * JSON.ARRINSERT jsondocumentref path integer value+
   */
  static boolean jsonarrinsert_statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "jsonarrinsert_statement")) return false;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, 0);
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

}
