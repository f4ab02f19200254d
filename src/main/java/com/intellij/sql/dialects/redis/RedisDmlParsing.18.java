package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisElementTypes.Extra.REDIS_KEY_REFERENCE;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.field;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.integer;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.stream_consumer;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.stream_group;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.stream_id;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.stream_ref;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.value;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

/**
 * Hand-written parsing rules for Redis write commands, in the recursive-descent style of
 * RedisGeneratedParser; each rule takes the builder and the current nesting level, and returns
 * false without moving when it does not match.
 */
public class RedisDmlParsing {
  // ttl - Section start
  static boolean ttl_statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ttl_statement")) return false;
    if (!nextTokenIs(b, REDIS_TTL)) return false;
    boolean r, p;
    // The keyword is the pin: once TTL is consumed, p stays true and the rule reports success even
    // when the key reference is missing, so the error is shown at the key and parsing moves on.
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 1, REDIS_UPSERT_STATEMENT, "<upsert statement>");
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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
    Marker m = enter_section_(b, l, 0);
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

}
