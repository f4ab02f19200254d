/*
 * Parses Redis key and database management commands into PSI nodes through a PsiBuilder, one
 * command per call. ddl_statement tries the copy/move, alter, drop and swapdb groups in that
 * order, and each group tries its commands in order. Each command rule first checks its leading
 * keyword token and returns false before opening a marker if it differs, so a failed alternative
 * consumes nothing. Every rule takes the builder and a nesting level l, passes l + 1 to its
 * sub-rules, and fails at once when the recursion guard refuses. Once a command keyword is
 * consumed, that command reports success even if later arguments are bad, so later alternatives
 * are not tried for that input.
 */
package com.intellij.sql.dialects.redis;

import com.intellij.lang.PsiBuilder;

import static com.intellij.sql.dialects.redis.RedisElementTypes.Extra.REDIS_KEY_REFERENCE;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.dst_collection;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.integer;
import static com.intellij.sql.dialects.redis.RedisGeneratedParser.user;
import static com.intellij.sql.dialects.redis.RedisGeneratedParserUtil.*;
import static com.intellij.sql.dialects.redis.RedisTypes.*;
import static com.intellij.sql.psi.SqlCompositeElementTypes.SQL_SCHEMA_REFERENCE;

@SuppressWarnings({"WeakerAccess", "UnusedAssignment", "SameParameterValue", "LoopStatementThatDoesntLoop"})
public class RedisDdlParsing {
    /* ********************************************************** */
    // alter_statement
    public static boolean alter_statement(PsiBuilder b, int l) {
        // When the recursion guard refuses, this rule fails like an unmatched alternative and the
        // caller moves on to its next choice.
        if (!recursion_guard_(b, l, "alter_statement")) return false;
        // The section is typed REDIS_ALTER_STATEMENT and is closed at the end with the choice
        // result r, so the node wraps whichever command below matched.
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_, REDIS_ALTER_STATEMENT, "<alter statement>");
        boolean r;
        // Ordered choice with the first success winning. Each alternative tests its own keyword
        // first, so for RENAME input the expire, expireat, persist, pexpire and pexpireat checks
        // all return false without consuming anything, and rename_statement then matches.
        r = expire_statement(b, l + 1);
        if (!r) r = expireat_statement(b, l + 1);
        if (!r) r = persist_statement(b, l + 1);
        if (!r) r = pexpire_statement(b, l + 1);
        if (!r) r = pexpireat_statement(b, l + 1);
        if (!r) r = rename_statement(b, l + 1);
        if (!r) r = renamenx_statement(b, l + 1);
        if (!r) r = touch_statement(b, l + 1);
        if (!r) r = watch_statement(b, l + 1);
        exit_section_(b, l, m, r, false, null);
        return r;
    }

    /* ********************************************************** */
    // copy_statement | migrate_statement | move_statement
    static boolean copy_move_statement(PsiBuilder b, int l) {
        // No marker is opened here, so the matched command gets no node of this rule's own and its
        // tokens sit directly inside the enclosing ddl statement section.
        if (!recursion_guard_(b, l, "copy_move_statement")) return false;
        boolean r;
        r = copy_statement(b, l + 1);
        if (!r) r = migrate_statement(b, l + 1);
        if (!r) r = move_statement(b, l + 1);
        return r;
    }

    /* ********************************************************** */
    // REDIS_COPY
    //   key_reference dst_collection (REDIS_DB schema_reference)?
    //   (REDIS_REPLACE)?
    static boolean copy_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "copy_statement")) return false;
        // Cheap keyword test done before any section is opened, so a non-COPY token costs no
        // marker work.
        if (!nextTokenIs(b, REDIS_COPY)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_COPY);
        // p records that the keyword was consumed; from here on the rule returns true and later
        // failures only make r false.
        p = r;
        // This first argument is joined with r && so it runs only when the keyword matched; its
        // result passes through report_error_ before being folded into r.
        r = r && report_error_(b, parseReference(b, l + 1, REDIS_KEY_REFERENCE));
        // In the p && X && r form, X still runs after an earlier argument failed, because r is
        // tested last. Example: "COPY" followed by a valid key but no destination gives r=true
        // after the key, false after dst_collection, and the optional parts still run while r
        // stays false.
        r = p && report_error_(b, dst_collection(b, l + 1)) && r;
        r = p && report_error_(b, copy_statement_3(b, l + 1)) && r;
        r = p && copy_statement_4(b, l + 1) && r;
        exit_section_(b, l, m, r, p, null);
        // Returns true whenever the keyword matched, even with r false, so callers see this
        // command as chosen for the input.
        return r || p;
    }

    // (REDIS_DB schema_reference)?
    private static boolean copy_statement_3(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "copy_statement_3")) return false;
        // The inner result is ignored: the DB clause is optional, so this always succeeds and only
        // consumes tokens when DB is present.
        copy_statement_3_0(b, l + 1);
        return true;
    }

    // REDIS_DB schema_reference
    private static boolean copy_statement_3_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "copy_statement_3_0")) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_DB);
        // Pinned on DB, so "DB" with no schema reference still returns true through r || p while r
        // is false.
        p = r;
        r = r && parseReference(b, l + 1, SQL_SCHEMA_REFERENCE);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // (REDIS_REPLACE)?
    private static boolean copy_statement_4(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "copy_statement_4")) return false;
        // REPLACE is consumed when present; the return is true either way, keeping it optional.
        consumeToken(b, REDIS_REPLACE);
        return true;
    }

    /* ********************************************************** */
    // copy_move_statement | alter_statement | drop_statement | swapdb_statement
    public static boolean ddl_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "ddl_statement")) return false;
        // Section typed REDIS_DDL_STATEMENT with the _COLLAPSE_ modifier, closed with the choice
        // result.
        PsiBuilder.Marker m = enter_section_(b, l, _COLLAPSE_, REDIS_DDL_STATEMENT, "<ddl statement>");
        boolean r;
        // Copy and move commands are tried first, then alter, drop and swapdb; since every command
        // begins with its own keyword, the order only decides which rule is called first.
        r = copy_move_statement(b, l + 1);
        if (!r) r = alter_statement(b, l + 1);
        if (!r) r = drop_statement(b, l + 1);
        if (!r) r = swapdb_statement(b, l + 1);
        exit_section_(b, l, m, r, false, null);
        return r;
    }

    /* ********************************************************** */
    // REDIS_DEL key_reference+
    static boolean del_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "del_statement")) return false;
        // Keyword test first, so this rule costs nothing for other drop commands.
        if (!nextTokenIs(b, REDIS_DEL)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_DEL);
        p = r;
        // The key list is mandatory; DEL alone leaves r false but the rule still returns true
        // because p is set.
        r = r && del_statement_1(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // key_reference+
    private static boolean del_statement_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "del_statement_1")) return false;
        // A plain section lets the repetition be closed as one unit with its overall result.
        PsiBuilder.Marker m = enter_section_(b);
        // The first key reference is required; if it fails, r is false and the loop never runs.
        boolean r = parseReference(b, l + 1, REDIS_KEY_REFERENCE);
        while (r) {
            // The position before each further reference is kept so the guard below can see
            // whether that iteration advanced.
            int c = current_position_(b);
            if (!parseReference(b, l + 1, REDIS_KEY_REFERENCE)) break;
            // Stops the loop when a reference succeeded without moving past position c, which
            // would otherwise repeat forever.
            if (!empty_element_parsed_guard_(b, "del_statement_1", c)) break;
        }
        exit_section_(b, m, null, r);
        return r;
    }

    /* ********************************************************** */
    // del_statement | flushall_statement | flushdb_statement | unlink_statement
    public static boolean drop_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "drop_statement")) return false;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_, REDIS_DROP_STATEMENT, "<drop statement>");
        boolean r;
        // DEL, FLUSHALL, FLUSHDB and UNLINK each begin with a distinct keyword, so at most one of
        // them consumes input.
        r = del_statement(b, l + 1);
        if (!r) r = flushall_statement(b, l + 1);
        if (!r) r = flushdb_statement(b, l + 1);
        if (!r) r = unlink_statement(b, l + 1);
        exit_section_(b, l, m, r, false, null);
        return r;
    }

    /* ********************************************************** */
    // REDIS_EXPIRE key_reference integer (NX|XX|GT|LT)?
    static boolean expire_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "expire_statement")) return false;
        // Returns false before opening a section unless the next token is EXPIRE.
        if (!nextTokenIs(b, REDIS_EXPIRE)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_EXPIRE);
        p = r;
        r = r && report_error_(b, parseReference(b, l + 1, REDIS_KEY_REFERENCE));
        // integer is shared from RedisGeneratedParser; with the p && ... && r form it runs even if
        // the key reference failed.
        r = p && report_error_(b, integer(b, l + 1)) && r;
        // The trailing option always returns true, so the final r depends only on the keyword, key
        // and integer.
        r = p && expire_statement_3(b, l + 1) && r;
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // (NX|XX|GT|LT)?
    private static boolean expire_statement_3(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "expire_statement_3")) return false;
        // Optional flag: the inner result is dropped and the rule always succeeds.
        expire_statement_3_0(b, l + 1);
        return true;
    }

    // NX|XX|GT|LT
    private static boolean expire_statement_3_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "expire_statement_3_0")) return false;
        boolean r;
        // Flags are tried as NX, XX, GT, LT; only one is taken, so "NX GT" consumes NX and leaves
        // GT for whatever follows.
        r = consumeToken(b, REDIS_NX);
        if (!r) r = consumeToken(b, REDIS_XX);
        if (!r) r = consumeToken(b, REDIS_GT);
        if (!r) r = consumeToken(b, REDIS_LT);
        return r;
    }

    /* ********************************************************** */
    // REDIS_EXPIREAT key_reference integer (NX|XX|GT|LT)?
    static boolean expireat_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "expireat_statement")) return false;
        // Same shape as the EXPIRE rule, differing only in its leading keyword.
        if (!nextTokenIs(b, REDIS_EXPIREAT)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_EXPIREAT);
        p = r;
        r = r && report_error_(b, parseReference(b, l + 1, REDIS_KEY_REFERENCE));
        // Runs after a failed key too, because p rather than r guards it.
        r = p && report_error_(b, integer(b, l + 1)) && r;
        // Optional flag step, always true.
        r = p && expireat_statement_3(b, l + 1) && r;
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // (NX|XX|GT|LT)?
    private static boolean expireat_statement_3(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "expireat_statement_3")) return false;
        // The flag is optional, so this always succeeds.
        expireat_statement_3_0(b, l + 1);
        return true;
    }

    // NX|XX|GT|LT
    private static boolean expireat_statement_3_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "expireat_statement_3_0")) return false;
        boolean r;
        // At most one of NX, XX, GT or LT is consumed, tried in that order.
        r = consumeToken(b, REDIS_NX);
        if (!r) r = consumeToken(b, REDIS_XX);
        if (!r) r = consumeToken(b, REDIS_GT);
        if (!r) r = consumeToken(b, REDIS_LT);
        return r;
    }

    /* ********************************************************** */
    // REDIS_FLUSHALL (ASYNC|SYNC)?
    static boolean flushall_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "flushall_statement")) return false;
        // Keyword check before any section is opened.
        if (!nextTokenIs(b, REDIS_FLUSHALL)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_FLUSHALL);
        p = r;
        // The mode is optional, so after FLUSHALL r stays true whether or not ASYNC or SYNC
        // follows.
        r = r && flushall_statement_1(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // (ASYNC|SYNC)?
    private static boolean flushall_statement_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "flushall_statement_1")) return false;
        // Optional mode: always returns true.
        flushall_statement_1_0(b, l + 1);
        return true;
    }

    // ASYNC|SYNC
    private static boolean flushall_statement_1_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "flushall_statement_1_0")) return false;
        boolean r;
        // ASYNC is tried before SYNC; one token at most.
        r = consumeToken(b, REDIS_ASYNC);
        if (!r) r = consumeToken(b, REDIS_SYNC);
        return r;
    }

    /* ********************************************************** */
    // REDIS_FLUSHDB (ASYNC|SYNC)?
    static boolean flushdb_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "flushdb_statement")) return false;
        // Keyword check before any section is opened.
        if (!nextTokenIs(b, REDIS_FLUSHDB)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_FLUSHDB);
        p = r;
        // FLUSHDB alone succeeds fully, since the mode step always returns true.
        r = r && flushdb_statement_1(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // (ASYNC|SYNC)?
    private static boolean flushdb_statement_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "flushdb_statement_1")) return false;
        // Optional mode: always returns true.
        flushdb_statement_1_0(b, l + 1);
        return true;
    }

    // ASYNC|SYNC
    private static boolean flushdb_statement_1_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "flushdb_statement_1_0")) return false;
        boolean r;
        // ASYNC is tried before SYNC; one token at most.
        r = consumeToken(b, REDIS_ASYNC);
        if (!r) r = consumeToken(b, REDIS_SYNC);
        return r;
    }

    /* ********************************************************** */
    // REDIS_MIGRATE IDENTIFIER integer (""|key_reference) schema_reference integer (REDIS_COPY)? (REDIS_REPLACE)?
    // (AUTH IDENTIFIER|AUTH2 user IDENTIFIER)? (KEYS key_reference+)?
    static boolean migrate_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement")) return false;
        // Returns false unless the next token is MIGRATE, so other commands are not disturbed.
        if (!nextTokenIs(b, REDIS_MIGRATE)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_MIGRATE);
        p = r;
        // Host identifier; required, and joined with r && so it runs only after the keyword.
        r = r && report_error_(b, consumeIdentifier(b, l + 1));
        // First integer after the identifier; it still runs if the identifier failed, because p
        // guards it.
        r = p && report_error_(b, integer(b, l + 1)) && r;
        // A key reference or the literal quote token; its failure makes r false but the later
        // parts still run.
        r = p && report_error_(b, migrate_statement_3(b, l + 1)) && r;
        // Schema reference, then a second integer on the next step.
        r = p && report_error_(b, parseReference(b, l + 1, SQL_SCHEMA_REFERENCE)) && r;
        r = p && report_error_(b, integer(b, l + 1)) && r;
        // COPY and REPLACE are separate optional steps tried in that order, so REPLACE before COPY
        // leaves COPY unconsumed.
        r = p && report_error_(b, migrate_statement_6(b, l + 1)) && r;
        r = p && report_error_(b, migrate_statement_7(b, l + 1)) && r;
        r = p && report_error_(b, migrate_statement_8(b, l + 1)) && r;
        // The final KEYS step is optional, so r ends true only if every required part before it
        // matched.
        r = p && migrate_statement_9(b, l + 1) && r;
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // ""|key_reference
    private static boolean migrate_statement_3(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_3")) return false;
        PsiBuilder.Marker m = enter_section_(b);
        boolean r;
        // Matches a token whose text is two double-quote characters; if absent, a key reference is
        // tried instead.
        r = consumeToken(b, "\"\"");
        if (!r) r = parseReference(b, l + 1, REDIS_KEY_REFERENCE);
        // Closed with r, so when neither form matches the section reports failure to
        // migrate_statement.
        exit_section_(b, m, null, r);
        return r;
    }

    // (REDIS_COPY)?
    private static boolean migrate_statement_6(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_6")) return false;
        // COPY flag, optional; always returns true.
        consumeToken(b, REDIS_COPY);
        return true;
    }

    // (REDIS_REPLACE)?
    private static boolean migrate_statement_7(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_7")) return false;
        // REPLACE flag, optional; always returns true.
        consumeToken(b, REDIS_REPLACE);
        return true;
    }

    // (AUTH IDENTIFIER|AUTH2 user IDENTIFIER)?
    private static boolean migrate_statement_8(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_8")) return false;
        // The whole authentication clause is optional.
        migrate_statement_8_0(b, l + 1);
        return true;
    }

    // AUTH IDENTIFIER|AUTH2 user IDENTIFIER
    private static boolean migrate_statement_8_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_8_0")) return false;
        PsiBuilder.Marker m = enter_section_(b);
        boolean r;
        // AUTH is tried before AUTH2; each checks its own keyword, so only one form can match.
        r = migrate_statement_8_0_0(b, l + 1);
        if (!r) r = migrate_statement_8_0_1(b, l + 1);
        exit_section_(b, m, null, r);
        return r;
    }

    // AUTH IDENTIFIER
    private static boolean migrate_statement_8_0_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_8_0_0")) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_AUTH);
        // Pinned on AUTH, so AUTH without a following identifier still counts as this alternative
        // having matched.
        p = r;
        r = r && consumeIdentifier(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // AUTH2 user IDENTIFIER
    private static boolean migrate_statement_8_0_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_8_0_1")) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_AUTH2);
        // Pinned on AUTH2; the user step passes through report_error_ and the identifier then runs
        // even if user failed.
        p = r;
        r = r && report_error_(b, user(b, l + 1));
        r = p && consumeIdentifier(b, l + 1) && r;
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // (KEYS key_reference+)?
    private static boolean migrate_statement_9(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_9")) return false;
        // KEYS and its list are optional, so this always returns true.
        migrate_statement_9_0(b, l + 1);
        return true;
    }

    // KEYS key_reference+
    private static boolean migrate_statement_9_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_9_0")) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_KEYS);
        // Pinned on KEYS, so KEYS with no key reference still returns true while r is false.
        p = r;
        r = r && migrate_statement_9_0_1(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // key_reference+
    private static boolean migrate_statement_9_0_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "migrate_statement_9_0_1")) return false;
        PsiBuilder.Marker m = enter_section_(b);
        // At least one key reference is required after KEYS; further ones are taken while they
        // keep advancing.
        boolean r = parseReference(b, l + 1, REDIS_KEY_REFERENCE);
        while (r) {
            int c = current_position_(b);
            if (!parseReference(b, l + 1, REDIS_KEY_REFERENCE)) break;
            // Exits when a reference parsed without moving past position c, preventing an endless
            // loop.
            if (!empty_element_parsed_guard_(b, "migrate_statement_9_0_1", c)) break;
        }
        exit_section_(b, m, null, r);
        return r;
    }

    /* ********************************************************** */
    // REDIS_MOVE key_reference schema_reference
    static boolean move_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "move_statement")) return false;
        // Returns false unless the next token is MOVE.
        if (!nextTokenIs(b, REDIS_MOVE)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_MOVE);
        p = r;
        r = r && report_error_(b, parseReference(b, l + 1, REDIS_KEY_REFERENCE));
        // Schema reference; joined with p && ... && r so it runs even if the key reference failed.
        r = p && parseReference(b, l + 1, SQL_SCHEMA_REFERENCE) && r;
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    /* ********************************************************** */
    // REDIS_PERSIST key_reference
    static boolean persist_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "persist_statement")) return false;
        // Returns false unless the next token is PERSIST.
        if (!nextTokenIs(b, REDIS_PERSIST)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_PERSIST);
        p = r;
        // Exactly one key reference; PERSIST alone still returns true through p.
        r = r && parseReference(b, l + 1, REDIS_KEY_REFERENCE);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    /* ********************************************************** */
    // REDIS_PEXPIRE key_reference integer (NX|XX|GT|LT)?
    static boolean pexpire_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "pexpire_statement")) return false;
        // Returns false unless the next token is PEXPIRE.
        if (!nextTokenIs(b, REDIS_PEXPIRE)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_PEXPIRE);
        p = r;
        r = r && report_error_(b, parseReference(b, l + 1, REDIS_KEY_REFERENCE));
        // Integer runs even after a failed key because p guards it.
        r = p && report_error_(b, integer(b, l + 1)) && r;
        // Optional flag step, always true, so it does not change r.
        r = p && pexpire_statement_3(b, l + 1) && r;
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // (NX|XX|GT|LT)?
    private static boolean pexpire_statement_3(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "pexpire_statement_3")) return false;
        // Optional flag: always returns true.
        pexpire_statement_3_0(b, l + 1);
        return true;
    }

    // NX|XX|GT|LT
    private static boolean pexpire_statement_3_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "pexpire_statement_3_0")) return false;
        boolean r;
        // At most one of NX, XX, GT or LT is consumed, tried in that order.
        r = consumeToken(b, REDIS_NX);
        if (!r) r = consumeToken(b, REDIS_XX);
        if (!r) r = consumeToken(b, REDIS_GT);
        if (!r) r = consumeToken(b, REDIS_LT);
        return r;
    }

    /* ********************************************************** */
    // REDIS_PEXPIREAT key_reference integer (NX|XX|GT|LT)?
    static boolean pexpireat_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "pexpireat_statement")) return false;
        // Returns false unless the next token is PEXPIREAT.
        if (!nextTokenIs(b, REDIS_PEXPIREAT)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_PEXPIREAT);
        p = r;
        r = r && report_error_(b, parseReference(b, l + 1, REDIS_KEY_REFERENCE));
        // Integer runs even after a failed key because p guards it.
        r = p && report_error_(b, integer(b, l + 1)) && r;
        // Optional flag step, always true.
        r = p && pexpireat_statement_3(b, l + 1) && r;
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // (NX|XX|GT|LT)?
    private static boolean pexpireat_statement_3(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "pexpireat_statement_3")) return false;
        // Optional flag: always returns true.
        pexpireat_statement_3_0(b, l + 1);
        return true;
    }

    // NX|XX|GT|LT
    private static boolean pexpireat_statement_3_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "pexpireat_statement_3_0")) return false;
        boolean r;
        // At most one of NX, XX, GT or LT is consumed, tried in that order.
        r = consumeToken(b, REDIS_NX);
        if (!r) r = consumeToken(b, REDIS_XX);
        if (!r) r = consumeToken(b, REDIS_GT);
        if (!r) r = consumeToken(b, REDIS_LT);
        return r;
    }

    /* ********************************************************** */
    // REDIS_RENAME rename_to_clause
    static boolean rename_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "rename_statement")) return false;
        // Returns false unless the next token is RENAME.
        if (!nextTokenIs(b, REDIS_RENAME)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_RENAME);
        p = r;
        // Delegates the key and identifier to rename_to_clause, which is also used by RENAMENX.
        r = r && rename_to_clause(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    /* ********************************************************** */
    // key_reference IDENTIFIER
    public static boolean rename_to_clause(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "rename_to_clause")) return false;
        // Its own typed section, so the key and identifier form a REDIS_RENAME_TO_CLAUSE node
        // under either rename command.
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_, REDIS_RENAME_TO_CLAUSE, "<rename to clause>");
        boolean r, p;
        r = parseReference(b, l + 1, REDIS_KEY_REFERENCE);
        // Pinned on the key reference: a key with no identifier after it still returns true, while
        // a missing key returns false.
        p = r;
        r = r && parseIdentifier(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    /* ********************************************************** */
    // REDIS_RENAMENX rename_to_clause
    static boolean renamenx_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "renamenx_statement")) return false;
        // Returns false unless the next token is RENAMENX.
        if (!nextTokenIs(b, REDIS_RENAMENX)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_RENAMENX);
        p = r;
        // Same clause as RENAME; only the leading keyword differs.
        r = r && rename_to_clause(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    /* ********************************************************** */
    // REDIS_SWAPDB schema_reference schema_reference
    static boolean swapdb_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "swapdb_statement")) return false;
        // Returns false unless the next token is SWAPDB.
        if (!nextTokenIs(b, REDIS_SWAPDB)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_SWAPDB);
        p = r;
        r = r && report_error_(b, parseReference(b, l + 1, SQL_SCHEMA_REFERENCE));
        // Second schema reference; it is tried even if the first one failed, since p guards it.
        r = p && parseReference(b, l + 1, SQL_SCHEMA_REFERENCE) && r;
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    /* ********************************************************** */
    // REDIS_TOUCH key_reference+
    static boolean touch_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "touch_statement")) return false;
        // Returns false unless the next token is TOUCH.
        if (!nextTokenIs(b, REDIS_TOUCH)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_TOUCH);
        p = r;
        // The key list is required; TOUCH alone still returns true through p with r false.
        r = r && touch_statement_1(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // key_reference+
    private static boolean touch_statement_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "touch_statement_1")) return false;
        PsiBuilder.Marker m = enter_section_(b);
        // First key reference mandatory; the loop adds further ones.
        boolean r = parseReference(b, l + 1, REDIS_KEY_REFERENCE);
        while (r) {
            int c = current_position_(b);
            if (!parseReference(b, l + 1, REDIS_KEY_REFERENCE)) break;
            // Stops once a reference parses without advancing past c.
            if (!empty_element_parsed_guard_(b, "touch_statement_1", c)) break;
        }
        exit_section_(b, m, null, r);
        return r;
    }

    /* ********************************************************** */
    // REDIS_UNLINK key_reference+
    static boolean unlink_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "unlink_statement")) return false;
        // Returns false unless the next token is UNLINK.
        if (!nextTokenIs(b, REDIS_UNLINK)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_UNLINK);
        p = r;
        // The key list is required; UNLINK alone still returns true through p with r false.
        r = r && unlink_statement_1(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // key_reference+
    private static boolean unlink_statement_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "unlink_statement_1")) return false;
        PsiBuilder.Marker m = enter_section_(b);
        // First key reference mandatory; the loop adds further ones.
        boolean r = parseReference(b, l + 1, REDIS_KEY_REFERENCE);
        while (r) {
            int c = current_position_(b);
            if (!parseReference(b, l + 1, REDIS_KEY_REFERENCE)) break;
            // Stops once a reference parses without advancing past c.
            if (!empty_element_parsed_guard_(b, "unlink_statement_1", c)) break;
        }
        exit_section_(b, m, null, r);
        return r;
    }

    /* ********************************************************** */
    // REDIS_WATCH key_reference+
    static boolean watch_statement(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "watch_statement")) return false;
        // Returns false unless the next token is WATCH.
        if (!nextTokenIs(b, REDIS_WATCH)) return false;
        boolean r, p;
        PsiBuilder.Marker m = enter_section_(b, l, _NONE_);
        r = consumeToken(b, REDIS_WATCH);
        p = r;
        // The key list is required; WATCH alone still returns true through p with r false.
        r = r && watch_statement_1(b, l + 1);
        exit_section_(b, l, m, r, p, null);
        return r || p;
    }

    // key_reference+
    private static boolean watch_statement_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "watch_statement_1")) return false;
        PsiBuilder.Marker m = enter_section_(b);
        // First key reference mandatory; the loop keeps going while references parse.
        boolean r = parseReference(b, l + 1, REDIS_KEY_REFERENCE);
        while (r) {
            int c = current_position_(b);
            if (!parseReference(b, l + 1, REDIS_KEY_REFERENCE)) break;
            // Stops once a reference parses without advancing past c, so the loop always ends.
            if (!empty_element_parsed_guard_(b, "watch_statement_1", c)) break;
        }
        exit_section_(b, m, null, r);
        return r;
    }
}
