/*
 * Parses Redis command scripts into a PSI tree. parseLight adapts the builder, opens a collapsed
 * root marker and hands off to parse_root_, which parses either one of six filter-clause node
 * types through RedisDmlParsing or a whole script built from statement calls. Each statement tries
 * the DDL, DML and other-command parsers in turn and falls back to unknown_statement; recovery
 * goes through statement_recover, whose prefix rule matches a REDIS_EOL token. Most remaining
 * rules are one-line aliases that end in either consumeIdentifier or a parseReference call with
 * REDIS_KEY_REFERENCE. Every rule shares one PsiBuilder and takes a depth l that grows by one for
 * each nested call, and recursion_guard_ checks that depth.
 */
package com.intellij.sql.dialects.redis;

import com.intellij.lang.ASTNode;
import com.intellij.lang.LightPsiParser;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

@SuppressWarnings({"SimplifiableIfStatement", "UnusedAssignment"})
public class RedisGeneratedParser implements PsiParser, LightPsiParser {

  // Runs the light parse first and asks the builder for the tree only after parseLight has
  // returned.
  public ASTNode parse(IElementType t, PsiBuilder b) {
    parseLight(t, b);
    return b.getTreeBuilt();
  }

  public void parseLight(IElementType t, PsiBuilder b) {
    // The adapted builder replaces b, and every later call here must use it; the adapter also
    // receives this parser and EXTENDS_SETS_.
    b = RedisGeneratedParserUtil.adapt_builder_(t, b, this, EXTENDS_SETS_);
    // The root section opens at level 0 with _COLLAPSE_ and no element type; the type t is given
    // when the section closes.
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, 0, RedisGeneratedParserUtil._COLLAPSE_, null);
    boolean r;
    r = parse_root_(t, b);
    // Closes the root marker as type t whatever r is, passing true and TRUE_CONDITION instead of a
    // recovery rule.
    RedisGeneratedParserUtil.exit_section_(b, 0, m, t, r, true, RedisGeneratedParserUtil.TRUE_CONDITION);
  }

  // Instance entry used by parseLight; it starts the static dispatch at depth 0.
  protected boolean parse_root_(final IElementType t, final PsiBuilder b) {
    return parse_root_(t, b, 0);
  }

  // Chooses what to parse from the requested root type alone, without looking at tokens. For
  // example, t == REDIS_LIST_FILTER_CLAUSE parses just list_filter_clause, while any type outside
  // the six filter clauses parses a script of statements. Each branch runs at l + 1, and
  // RedisParser.parseExtraRoots enters here with its own level.
  static boolean parse_root_(IElementType t, PsiBuilder b, int l) {
    boolean r;
    if (t == RedisTypes.REDIS_HASH_TABLE_FILTER_CLAUSE) {
      r = RedisDmlParsing.hash_table_filter_clause(b, l + 1);
    }
    else if (t == RedisTypes.REDIS_JSON_DOCUMENT_FILTER_CLAUSE) {
      r = RedisDmlParsing.json_document_filter_clause(b, l + 1);
    }
    else if (t == RedisTypes.REDIS_LIST_FILTER_CLAUSE) {
      r = RedisDmlParsing.list_filter_clause(b, l + 1);
    }
    else if (t == RedisTypes.REDIS_SET_FILTER_CLAUSE) {
      r = RedisDmlParsing.set_filter_clause(b, l + 1);
    }
    else if (t == RedisTypes.REDIS_SORTED_SET_FILTER_CLAUSE) {
      r = RedisDmlParsing.sorted_set_filter_clause(b, l + 1);
    }
    else if (t == RedisTypes.REDIS_STREAM_FILTER_CLAUSE) {
      r = RedisDmlParsing.stream_filter_clause(b, l + 1);
    }
    else {
      // statement is handed over as the rule that parseScript applies to the script.
      r = RedisGeneratedParserUtil.parseScript(b, l + 1, RedisGeneratedParser::statement);
    }
    return r;
  }

  // One token set holding nine statement node types, shared by the builder adapter in parseLight
  // and by RedisParser.getExtendsTokenSets.
  public static final TokenSet[] EXTENDS_SETS_ = new TokenSet[] {
    RedisGeneratedParserUtil.create_token_set_(
      RedisTypes.REDIS_ALTER_STATEMENT, RedisTypes.REDIS_DDL_STATEMENT, RedisTypes.REDIS_DML_STATEMENT, RedisTypes.REDIS_DROP_STATEMENT,
      RedisTypes.REDIS_OTHER_STATEMENT, RedisTypes.REDIS_SELECT_STATEMENT, RedisTypes.REDIS_STATEMENT, RedisTypes.REDIS_UNKNOWN_STATEMENT,
      RedisTypes.REDIS_UPSERT_STATEMENT
    ),
  };

  /* ********************************************************** */
  // string_ref
  static boolean bitmap_ref(PsiBuilder b, int l) {
    // bitmap_ref and hyperloglog_ref both go through string_ref, so a caller at depth l reaches
    // parseReference at l + 2 with the same REDIS_KEY_REFERENCE type.
    return string_ref(b, l + 1);
  }

  /* ********************************************************** */
  // data_structure_ref
  static boolean bloom_filter_ref(PsiBuilder b, int l) {
    return data_structure_ref(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean category(PsiBuilder b, int l) {
    // Rules whose only step is consumeIdentifier open no marker and make no recursion_guard_
    // check, so an argument such as a category or channel gets no node from these rules.
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean channel(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean client_id(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean command(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean connection(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // data_structure_ref
  static boolean countmin_sketch_ref(PsiBuilder b, int l) {
    return data_structure_ref(b, l + 1);
  }

  /* ********************************************************** */
  // data_structure_ref
  static boolean cuckoo_filter_ref(PsiBuilder b, int l) {
    return data_structure_ref(b, l + 1);
  }

  /* ********************************************************** */
  // <<parseReference REDIS_KEY_REFERENCE>>
  static boolean data_structure_ref(PsiBuilder b, int l) {
    // bloom_filter_ref, cuckoo_filter_ref, countmin_sketch_ref, tdigest_ref, time_series_ref and
    // topk_ref all come through here, one level deeper than their caller.
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  }

  /* ********************************************************** */
  // id
  static boolean dictionary(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_bitmap(PsiBuilder b, int l) {
    // The dst_ rules take an identifier rather than calling parseReference, so a destination
    // argument does not become a REDIS_KEY_REFERENCE node the way source refs such as set_ref do.
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_collection(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_countmin_sketch(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_geospatial(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_hyperloglog(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_list(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_set(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_sorted_set(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_tdigest_sketch(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean dst_time_series(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean event(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // empty expression node, consumes nothing
  public static boolean expression(PsiBuilder b, int l) {
    // Opening and closing a marker at once yields a REDIS_EXPRESSION node that covers no text. The
    // method always returns true, so a caller cannot use its result to tell whether any input was
    // present.
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b);

    RedisGeneratedParserUtil.exit_section_(b, m, RedisTypes.REDIS_EXPRESSION, true);
    return true;
  }

  /* ********************************************************** */
  // id
  static boolean field(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean float_$(PsiBuilder b, int l) {
    // The $ suffix keeps the name apart from the Java keyword float; score delegates here.
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean function(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // sorted_set_ref
  static boolean geospatial_ref(PsiBuilder b, int l) {
    // Goes through sorted_set_ref, so a geospatial key is parsed exactly like a sorted-set key:
    // sorted_set_ref runs at l + 1 and parseReference at l + 2.
    return sorted_set_ref(b, l + 1);
  }

  /* ********************************************************** */
  // <<parseReference REDIS_KEY_REFERENCE>>
  static boolean hash_table_ref(PsiBuilder b, int l) {
    // This rule, together with data_structure_ref, json_document_ref, list_ref, set_ref,
    // sorted_set_ref, stream_ref and string_ref, makes up the eight direct parseReference callers.
    // All eight pass REDIS_KEY_REFERENCE, so the resulting nodes do not tell these key kinds
    // apart.
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  }

  /* ********************************************************** */
  // string_ref
  static boolean hyperloglog_ref(PsiBuilder b, int l) {
    return string_ref(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean index(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean integer(PsiBuilder b, int l) {
    // slot and timestamp delegate here, and score reaches float_$. All of these numeric-named
    // rules therefore end in the same consumeIdentifier call as plain names.
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean item(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // <<parseReference REDIS_KEY_REFERENCE>>
  static boolean json_document_ref(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  }

  /* ********************************************************** */
  // id
  static boolean library(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // <<parseReference REDIS_KEY_REFERENCE>>
  static boolean list_ref(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  }

  /* ********************************************************** */
  // id
  static boolean module(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean node_id(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean path(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean replication_id(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // float
  static boolean score(PsiBuilder b, int l) {
    return float_$(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean section(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // <<parseReference REDIS_KEY_REFERENCE>>
  static boolean set_ref(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  }

  /* ********************************************************** */
  // integer
  static boolean slot(PsiBuilder b, int l) {
    return integer(b, l + 1);
  }

  /* ********************************************************** */
  // <<parseReference REDIS_KEY_REFERENCE>>
  static boolean sorted_set_ref(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  }

  /* ********************************************************** */
  // ddl_statement |
  //   dml_statement |
  //   other_statement |
  //   unknown_statement
  static boolean sql_statement(PsiBuilder b, int l) {
    // Returns false at once when recursion_guard_ rejects depth l.
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "sql_statement")) return false;
    boolean r;
    // The alternatives are tried in order and the first success wins. unknown_statement comes
    // last, so the DDL, DML and other-command parsers each get the input before the catch-all.
    r = RedisDdlParsing.ddl_statement(b, l + 1);
    if (!r) r = RedisDmlParsing.dml_statement(b, l + 1);
    if (!r) r = RedisOtherParsing.other_statement(b, l + 1);
    if (!r) r = unknown_statement(b, l + 1);
    return r;
  }

  /* ********************************************************** */
  // sql_statement { recoverWhile=statement_recover }
  public static boolean statement(PsiBuilder b, int l) {
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "statement")) return false;
    boolean r;
    // Wraps whichever alternative succeeded in a collapsible REDIS_STATEMENT section, labelled
    // "<statement>".
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, RedisGeneratedParserUtil._COLLAPSE_, RedisTypes.REDIS_STATEMENT, "<statement>");
    r = sql_statement(b, l + 1);
    // Passes false as the pin flag and statement_recover as the recovery rule; r alone decides the
    // return value.
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, false, RedisGeneratedParser::statement_recover);
    return r;
  }

  /* ********************************************************** */
  // <<statementRecover statement_recover_prefix>>
  static boolean statement_recover(PsiBuilder b, int l) {
    // Passes statement_recover_prefix as a method reference, so the end-of-line test stays in a
    // single rule.
    return RedisGeneratedParserUtil.statementRecover(b, l + 1, RedisGeneratedParser::statement_recover_prefix);
  }

  /* ********************************************************** */
  // EOL
  static boolean statement_recover_prefix(PsiBuilder b, int l) {
    // Matches one REDIS_EOL token; unlike the other rules, it does not pass l on.
    return RedisGeneratedParserUtil.consumeToken(b, RedisTypes.REDIS_EOL);
  }

  /* ********************************************************** */
  // id
  static boolean stream_consumer(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean stream_group(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean stream_id(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // <<parseReference REDIS_KEY_REFERENCE>>
  static boolean stream_ref(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  }

  /* ********************************************************** */
  // <<parseReference REDIS_KEY_REFERENCE>>
  static boolean string_ref(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.parseReference(b, l + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
  }

  /* ********************************************************** */
  // id
  static boolean suggestion(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // data_structure_ref
  static boolean tdigest_ref(PsiBuilder b, int l) {
    return data_structure_ref(b, l + 1);
  }

  /* ********************************************************** */
  // data_structure_ref
  static boolean time_series_ref(PsiBuilder b, int l) {
    return data_structure_ref(b, l + 1);
  }

  /* ********************************************************** */
  // integer
  static boolean timestamp(PsiBuilder b, int l) {
    return integer(b, l + 1);
  }

  /* ********************************************************** */
  // data_structure_ref
  static boolean topk_ref(PsiBuilder b, int l) {
    return data_structure_ref(b, l + 1);
  }

  /* ********************************************************** */
  // id+
  public static boolean unknown_statement(PsiBuilder b, int l) {
    // Stops with false when recursion_guard_ rejects depth l, before any section is opened.
    if (!RedisGeneratedParserUtil.recursion_guard_(b, l, "unknown_statement")) return false;
    boolean r;
    PsiBuilder.Marker m = RedisGeneratedParserUtil.enter_section_(b, l, RedisGeneratedParserUtil._COLLAPSE_, RedisTypes.REDIS_UNKNOWN_STATEMENT, "<unknown statement>");
    // The first identifier is required. If it fails, r is false, the loop is skipped, and the
    // section closes with false.
    r = RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
    // Example: with three identifiers followed by a token that consumeIdentifier rejects, the
    // first call and two loop passes succeed, the fourth call breaks out, and r stays true.
    while (r) {
      // c holds the position before each extra identifier so that empty_element_parsed_guard_ can
      // compare against it afterwards; the loop also ends when that guard returns false.
      int c = RedisGeneratedParserUtil.current_position_(b);
      if (!RedisGeneratedParserUtil.consumeIdentifier(b, l + 1)) break;
      if (!RedisGeneratedParserUtil.empty_element_parsed_guard_(b, "unknown_statement", c)) break;
    }
    // No recovery rule is given here; recovery comes from the enclosing statement section with
    // statement_recover.
    RedisGeneratedParserUtil.exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // id
  static boolean user(PsiBuilder b, int l) {
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

  /* ********************************************************** */
  // id
  static boolean value(PsiBuilder b, int l) {
    // Last of the plain identifier aliases; like the others, it passes l + 1 down to
    // consumeIdentifier.
    return RedisGeneratedParserUtil.consumeIdentifier(b, l + 1);
  }

}
