package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;

import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;

public class RedisDmlParsing {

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
    // The first identifier is required; the later ones are consumed in the loop until one fails.
    r = consumeIdentifier(b, l + 1);
    while (r) {
      int c = current_position_(b);
      if (!consumeIdentifier(b, l + 1)) break;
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

}
