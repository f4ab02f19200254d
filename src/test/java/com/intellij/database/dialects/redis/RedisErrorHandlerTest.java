/*
 * Tests RedisErrorHandler by wrapping a message, and optionally a cause, in a plain Exception and
 * reading back the ErrorInfo built for a LocalDataSource. Each test compares the rewritten message
 * with DatabaseBundle texts. Where a single Fix is offered, the test applies it and then inspects
 * what it changed on the data source: the driver, the driver properties or the URL. A data source
 * is reused within a test, so later assertions see the state that earlier applied Fix objects left
 * behind, such as the cluster URL prefix.
 */
package com.intellij.database.dialects.redis;

import com.intellij.database.DatabaseBundle;
import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.DataSourceSshTunnelConfiguration;
import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dataSource.artifacts.DatabaseArtifactLoader;
import com.intellij.openapi.project.Project;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RedisErrorHandlerTest {
  /**
   * A bare anonymous Project, passed to every handler call in this class.
   */
  private static final Project PROJECT = new Project() {};
  /**
   * The hint the handler appends after a space to unknown-command and unknown-keyword messages, as
   * the assertions below expect.
   */
  private static final String HINT = DatabaseBundle.message("error.message.tail.redis.switch.to.latest.driver");

  /**
   * Every data source gets the same test driver, "redis-test" version "1.0", so the switch-driver
   * check can compare against that driver's latest() name; url may be null.
   */
  private static LocalDataSource dataSource(String url) {
    LocalDataSource dataSource = new LocalDataSource();
    dataSource.setDatabaseDriver(new DatabaseDriver("redis-test", "1.0"));
    dataSource.setUrl(url);
    return dataSource;
  }

  private static ErrorInfo info(LocalDataSource dataSource, String message, String cause) {
    // The cause is attached only when one is given, so a test can tell whether a text is read from
    // the cause or from the outer message.
    Throwable original = new Exception(message, cause == null ? null : new Exception(cause));
    return new RedisErrorHandler().getErrorInfo(PROJECT, dataSource, original);
  }

  /**
   * Fails unless exactly one Fix is offered, then returns it.
   */
  private static ErrorInfo.Fix onlyFix(ErrorInfo info) {
    List<ErrorInfo.Fix> fixes = info.getFixes();
    assertEquals(1, fixes.size());
    return fixes.get(0);
  }

  @Test
  void messagesAndFixes() {
    LocalDataSource dataSource = dataSource("jdbc:redis://localhost:6379/0");
    // The "--" command gets the column-hint start text instead of its own message.
    ErrorInfo columnHint = info(dataSource, "Query contains an unknown command: --", null);
    assertEquals(DatabaseBundle.message("error.message.start.redis.unsupported.queries.with.column.hints") + " " + HINT,
                 columnHint.getMessage());
    // Applying the Fix swaps the data source's driver for the latest() variant and marks that
    // artifact as downloaded.
    onlyFix(columnHint).apply();
    assertEquals(new DatabaseDriver("redis-test", "1.0").latest().getName(), dataSource.getDatabaseDriver().getName());
    assertTrue(DatabaseArtifactLoader.getInstance().getDefaultArtifactList().isDownloaded("redis-test:latest"));
    // Any other unknown command, such as GETX, still offers the switch-driver Fix.
    assertTrue(onlyFix(info(dataSource, "Query contains an unknown command: GETX", null)).getName().startsWith("Switch to"));

    // Unknown-keyword messages keep their text and get only the hint.
    ErrorInfo keyword = info(dataSource, "Query contains an unknown keyword for the command SET", null);
    assertEquals("Query contains an unknown keyword for the command SET " + HINT, keyword.getMessage());

    // The server-mode failure keeps its text and adds the disable-verification note on a new line;
    // its Fix writes verifyConnectionMode=false into the driver properties.
    ErrorInfo mode = info(dataSource, "Unable to get the server mode", null);
    assertEquals("Unable to get the server mode\n" + DatabaseBundle.message("error.message.redis.disable.connection.mode.verification"),
                 mode.getMessage());
    onlyFix(mode).apply();
    assertEquals("false", dataSource.getDriverProperties().get("verifyConnectionMode"));

    // An unmatched message passes through unchanged, with no Fix and no error offset (-1) in the
    // query.
    ErrorInfo other = info(dataSource, "WRONGTYPE Operation against a key", null);
    assertEquals("WRONGTYPE Operation against a key", other.getMessage());
    assertTrue(other.getFixes().isEmpty());
    assertEquals(-1, new RedisErrorHandler().getErrorOffset(PROJECT, other, "GET a"));
  }

  @Test
  void urlPrefixFix() {
    String message = "The URL does not match the server mode. Please change the URL prefix to \"jdbc:redis:cluster://\"";
    LocalDataSource dataSource = dataSource("jdbc:redis://localhost:6379/0");
    ErrorInfo info = info(dataSource, message, null);
    assertEquals(message, info.getMessage());
    onlyFix(info).apply();
    assertEquals("jdbc:redis:cluster://localhost:6379/0", dataSource.getUrl());
    // Already so, or no "://" to replace up to: no fix.
    assertTrue(info(dataSource, message, null).getFixes().isEmpty());
    assertTrue(info(dataSource("localhost:6379"), message, null).getFixes().isEmpty());
  }

  @Test
  void portForwardingReadsTheCauseOnly() {
    // The port-forwarding text comes from the cause. The missed-forwarding note is added only
    // while an SSH configuration built with true is set, and it goes away again once that is
    // replaced with one built with false.
    String forwarding = "Port forwarding is not specified for localhost:6379";
    LocalDataSource dataSource = dataSource(null);
    assertEquals(forwarding, info(dataSource, "Connection refused", forwarding).getMessage());
    dataSource.setSshConfiguration(new DataSourceSshTunnelConfiguration(true));
    assertEquals(forwarding + "\n" + DatabaseBundle.message("error.message.redis.missed.port.forwarding"),
                 info(dataSource, "Connection refused", forwarding).getMessage());
    dataSource.setSshConfiguration(new DataSourceSshTunnelConfiguration(false));
    assertEquals(forwarding, info(dataSource, "Connection refused", forwarding).getMessage());
    // The original's message alone does not match.
    assertEquals(forwarding + " (wrapped)", info(dataSource, forwarding + " (wrapped)", "Connection refused").getMessage());
  }

  @Test
  void noDriverFixWithoutDataSourceOrDriver() {
    // With a null data source no Fix is offered; with a null driver the hint is still appended,
    // but there is no Fix.
    String message = "Query contains an unknown command: --";
    assertTrue(info(null, message, null).getFixes().isEmpty());
    LocalDataSource noDriver = dataSource(null);
    noDriver.setDatabaseDriver(null);
    ErrorInfo info = info(noDriver, message, null);
    assertTrue(info.getMessage().endsWith(HINT));
    assertTrue(info.getFixes().isEmpty());
  }
}
