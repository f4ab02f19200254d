package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.sql.dialects.redis.RedisElementTypes.Extra;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {

  // lrange
  static boolean lrange_statement(PsiBuilder b, int l) {
    // The recursion guard stops parsing when the nesting level l grows too deep and returns false
    // rather than overflowing the stack.
    if (!recursion_guard_(b, l, "lrange_statement")) return false;
    // This is a cheap look-ahead that rejects other tokens before a section marker is opened, so
    // no marker has to be rolled back.
    if (!nextTokenIs(b, REDIS_LRANGE)) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
    r = consumeToken(b, REDIS_PFMERGE);
    p = r; // pin = 1
    r = r && report_error_(b, dst_hyperloglog(b, l + 1));
    // The source list comes after the destination. With the pin on PFMERGE, a missing destination
    // still lets the sources be parsed.
    r = p && pfmerge_statement_2(b, l + 1) && r;
    exit_section_(b, l, m, r, p, null);
    return r || p;
  }
}
