package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.parser.GeneratedParserUtilBase;

import static com.intellij.sql.dialects.redis.RedisGeneratedParser.*;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

/**
 * Redis DML parser rules for the sorted-set commands. Each rule matches its command token,
 * then its arguments, and reports errors through the generated parser utilities.
 */
public class RedisDmlParsing {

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

  /**
   * A reusable parser for key references that produces REDIS_KEY_REFERENCE, for callers that take
   * a Parser argument such as the sequence helpers.
   */
  final static GeneratedParserUtilBase.Parser key_ref_parser_ = (builder_, level_) -> {
    boolean result_;
    result_ = parseReference(builder_, level_ + 1, RedisElementTypes.Extra.REDIS_KEY_REFERENCE);
    return result_;
  };
}
