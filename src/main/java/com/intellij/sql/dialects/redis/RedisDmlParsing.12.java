package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {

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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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
    Marker m = enter_section_(builder, level, 0);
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

}
