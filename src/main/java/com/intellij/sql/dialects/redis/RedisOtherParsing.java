/*
 * Parses the Redis commands that fall outside key definition and manipulation; each is a keyword
 * prefix followed by its own argument rules. other_statement tries its alternatives in a fixed
 * order and wraps the first that succeeds in one REDIS_OTHER_STATEMENT node, while the sub-rules
 * open sections with no node type of their own. Once a rule's pinned prefix has been read, the
 * rule returns true even when later arguments fail, so that the line stays in that statement
 * instead of passing to the next alternative. Command words such as FT.INFO have no token type and
 * are matched by their text.
 */
package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

/**
 * Rules for the statements that neither define nor manipulate keys: server, client, cluster,
 * pub/sub, function and module commands, one for each kind of argument they take.
 */
public class RedisOtherParsing {

  /* ********************************************************** */
  // acl_cat_statement | client_kill_statement | client_setname_statement | cluster_countkeysinslot_statement
  //   | cluster_forget_statement | ftdictadd_statement | ftinfo_statement | ftsugdel_statement
  //   | function_delete_statement | info_statement | latency_history_statement | module_unload_statement
  //   | psync_statement | publish_statement
  public static boolean other_statement(PsiBuilder b, int l) {
    // Each rule first checks the recursion depth and gives up past the limit, before any token is
    // read.
    if (!recursion_guard_(b, l, "other_statement")) return false;
    boolean r;
    // Whichever alternative matches, this marker makes the node REDIS_OTHER_STATEMENT; the text in
    // angle brackets names what was expected when none matches.
    Marker m = enter_section_(b, l, _NONE_, REDIS_OTHER_STATEMENT, "<other statement>");
    // Order matters only among rules that share a first keyword. CLIENT KILL is tried before
    // CLIENT SETNAME, and each needs both of its first two keywords before it pins, so the line
    // "CLIENT SETNAME x" fails the first and is taken by the second.
    r = acl_cat_statement(b, l + 1);
    if (!r) r = client_kill_statement(b, l + 1);
    if (!r) r = client_setname_statement(b, l + 1);
    if (!r) r = cluster_countkeysinslot_statement(b, l + 1);
    if (!r) r = cluster_forget_statement(b, l + 1);
    if (!r) r = ftdictadd_statement(b, l + 1);
    if (!r) r = ftinfo_statement(b, l + 1);
    if (!r) r = ftsugdel_statement(b, l + 1);
    if (!r) r = function_delete_statement(b, l + 1);
    if (!r) r = info_statement(b, l + 1);
    if (!r) r = latency_history_statement(b, l + 1);
    if (!r) r = module_unload_statement(b, l + 1);
    if (!r) r = psync_statement(b, l + 1);
    if (!r) r = publish_statement(b, l + 1);
    // No pin is passed here, so r alone tells the caller whether any alternative took the tokens.
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // ACL CAT category?
  static boolean acl_cat_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "acl_cat_statement")) return false;
    // nextTokenIs lets the rule return at once, consuming nothing, when the line does not start
    // with ACL.
    if (!nextTokenIs(b, REDIS_ACL)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // ACL and CAT must both be present before the rule pins, so a lone ACL fails without
    // committing to this statement.
    r = consumeTokens(b, 2, REDIS_ACL, REDIS_CAT);
    p = r; // pin = 2
    // The category is optional: without it the command lists the categories.
    if (r) category(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // CLIENT KILL ID client_id
  static boolean client_kill_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "client_kill_statement")) return false;
    if (!nextTokenIs(b, REDIS_CLIENT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_CLIENT, REDIS_KILL);
    p = r; // pin = 2
    // After the pin, client_id is still parsed when ID is missing, because its line tests p rather
    // than r. The missing ID is reported and r ends false, yet r || p returns true.
    r = r && report_error_(b, consumeToken(b, REDIS_ID));
    r = p && client_id(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // CLIENT SETNAME connection
  static boolean client_setname_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "client_setname_statement")) return false;
    if (!nextTokenIs(b, REDIS_CLIENT)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_CLIENT, REDIS_SETNAME);
    p = r; // pin = 2
    // Here the argument is guarded by r, so connection runs only when both keywords were read.
    r = r && connection(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // CLUSTER COUNTKEYSINSLOT slot
  static boolean cluster_countkeysinslot_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cluster_countkeysinslot_statement")) return false;
    if (!nextTokenIs(b, REDIS_CLUSTER)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_CLUSTER, REDIS_COUNTKEYSINSLOT);
    p = r; // pin = 2
    r = r && slot(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // CLUSTER FORGET node_id
  static boolean cluster_forget_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cluster_forget_statement")) return false;
    if (!nextTokenIs(b, REDIS_CLUSTER)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_CLUSTER, REDIS_FORGET);
    p = r; // pin = 2
    r = r && node_id(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'FT.DICTADD' dictionary value+
  static boolean ftdictadd_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ftdictadd_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    // FT.DICTADD is matched by text, so there is no nextTokenIs check first; that single word is
    // the pin.
    r = consumeToken(b, "FT.DICTADD");
    p = r; // pin = 1
    // As in CLIENT KILL, a missing dictionary is reported and the values are still parsed after
    // it.
    r = r && report_error_(b, dictionary(b, l + 1));
    r = p && ftdictadd_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  // value+
  private static boolean ftdictadd_statement_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ftdictadd_statement_2")) return false;
    // The first value is required; the loop then takes more values until one fails.
    boolean r = value(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!value(b, l + 1)) break;
      // If a value succeeds without moving the position, the guard stops the loop, which would
      // otherwise never end.
      if (!empty_element_parsed_guard_(b, "ftdictadd_statement_2", c)) break;
    }
    return r;
  }

  /* ********************************************************** */
  // 'FT.INFO' index
  static boolean ftinfo_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ftinfo_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "FT.INFO");
    p = r; // pin = 1
    r = r && index(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // 'FT.SUGDEL' string_ref suggestion
  static boolean ftsugdel_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ftsugdel_statement")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, "FT.SUGDEL");
    p = r; // pin = 1
    r = r && report_error_(b, string_ref(b, l + 1));
    r = p && suggestion(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // FUNCTION DELETE library
  static boolean function_delete_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "function_delete_statement")) return false;
    if (!nextTokenIs(b, REDIS_FUNCTION)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_FUNCTION, REDIS_DELETE);
    p = r; // pin = 2
    r = r && library(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // INFO section*
  static boolean info_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "info_statement")) return false;
    if (!nextTokenIs(b, REDIS_INFO)) return false;
    boolean r;
    Marker m = enter_section_(b, l, _NONE_);
    // INFO has no pin and its section list may be empty, so "INFO" alone succeeds with no sections
    // and "INFO server clients" takes two.
    r = consumeToken(b, REDIS_INFO);
    // c holds the position before each section and is refreshed after every one, for the
    // empty-match guard.
    int c = current_position_(b);
    while (r) {
      if (!section(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "info_statement", c)) break;
      c = current_position_(b);
    }
    // false is passed as the pin, so r alone decides the result.
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  /* ********************************************************** */
  // LATENCY HISTORY event
  static boolean latency_history_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "latency_history_statement")) return false;
    if (!nextTokenIs(b, REDIS_LATENCY)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_LATENCY, REDIS_HISTORY);
    p = r; // pin = 2
    r = r && event(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // MODULE UNLOAD module
  static boolean module_unload_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "module_unload_statement")) return false;
    if (!nextTokenIs(b, REDIS_MODULE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeTokens(b, 2, REDIS_MODULE, REDIS_UNLOAD);
    p = r; // pin = 2
    r = r && module(b, l + 1);
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // PSYNC replication_id integer
  static boolean psync_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "psync_statement")) return false;
    if (!nextTokenIs(b, REDIS_PSYNC)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PSYNC);
    // PSYNC pins at once, and the replication id and integer each report an error if absent, so a
    // bare "PSYNC" still yields a statement, with errors.
    p = r; // pin = 1
    r = r && report_error_(b, replication_id(b, l + 1));
    r = p && integer(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }

  /* ********************************************************** */
  // PUBLISH channel value
  static boolean publish_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "publish_statement")) return false;
    if (!nextTokenIs(b, REDIS_PUBLISH)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_);
    r = consumeToken(b, REDIS_PUBLISH);
    p = r; // pin = 1
    // PUBLISH takes a channel and then exactly one value; any further words on the line are not
    // read by this rule.
    r = r && report_error_(b, channel(b, l + 1));
    r = p && value(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }
}
