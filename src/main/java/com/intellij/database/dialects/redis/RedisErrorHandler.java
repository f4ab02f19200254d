/*
 * Turns Redis driver failures into specialized error info objects by matching fixed substrings in
 * the exception messages, and falls back to the base handler when nothing matches. The original
 * exception's message is tested first, in a fixed order; only after all of those checks fail is
 * the cause's message tested for the port-forwarding case. Each error info subclass builds its
 * text in fillInfoData and may add quick fixes through addFix: switching to the latest driver,
 * setting a driver property, or rewriting the URL prefix. No error offset is ever computed.
 */
package com.intellij.database.dialects.redis;

import com.intellij.database.DatabaseBundle;
import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.DataSourceSshTunnelConfiguration;
import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.dataSource.DatabaseDriverUtils;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dataSource.artifacts.DatabaseArtifactContext;
import com.intellij.database.dataSource.artifacts.DatabaseArtifactList;
import com.intellij.database.dataSource.artifacts.DatabaseArtifactLoader;
import com.intellij.database.datagrid.GridUtilCore;
import com.intellij.database.dialects.BaseDatabaseErrorHandler;
import com.intellij.database.dialects.DatabaseFixFactory;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RedisErrorHandler extends BaseDatabaseErrorHandler {
  @Override
  protected @NotNull ErrorInfo getErrorInfo(@NotNull Project project, @Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
    String origMsg = GridUtilCore.getMessage(original);

    // This check must run before the generic unknown-command check below. "Query contains an
    // unknown command: --" also contains "Query contains an unknown command", so otherwise it
    // would be routed to RedisUnknownCommandErrorInfo and lose the column-hint text.
    if (origMsg.contains("Query contains an unknown command: --")) {
      return new RedisColumnHintErrorInfo(dataSource, original, cause, project);
    }
    if (origMsg.contains("Query contains an unknown command") ||
        origMsg.contains("Query does not contain a keyword for the command") ||
        origMsg.contains("Query contains an unknown keyword for the command")) {
      return new RedisUnknownCommandErrorInfo(dataSource, original, cause, project);
    }
    if (origMsg.contains("Unable to get the server mode")) {
      return new RedisModeRetrievingErrorInfo(dataSource, original, cause, project);
    }
    if (origMsg.contains("does not match the server mode")) {
      return new RedisModeMatchingErrorInfo(dataSource, original, cause, project);
    }
    // The cause's message is read only when none of the checks on the original message matched.
    String causeMsg = GridUtilCore.getMessage(cause);
    if (causeMsg.contains("Port forwarding is not specified for")) {
      return new RedisPortForwardingErrorInfo(dataSource, original, cause, project);
    }
    return super.getErrorInfo(project, dataSource, original, cause);
  }

  @Override
  public int getErrorOffset(@NotNull Project project, @NotNull ErrorInfo errorInfo, @NotNull String queryText) {
    // Returns -1 for every error, so no position in the query text is ever reported.
    return -1;
  }

  /**
   * Shared base for errors that point to an outdated driver. Subclasses append their own leading
   * text first and then call super, which appends the switch-to-latest-driver hint and adds the
   * matching fix.
   */
  private abstract static class RedisOutdatedDriverErrorInfo extends DatabaseErrorInfo {

    private final Project myProject;

    RedisOutdatedDriverErrorInfo(@Nullable LocalDataSource dataSource,
                              @NotNull Throwable original,
                              @NotNull Throwable cause,
                              @NotNull Project project) {
      super(dataSource, original, cause);
      myProject = project;
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      // The hint text is appended even when there is no data source or driver; in those cases only
      // the fix is skipped.
      sb.append(" ").append(DatabaseBundle.message("error.message.tail.redis.switch.to.latest.driver"));
      LocalDataSource dataSource = getDataSource();
      if (dataSource == null) return;
      DatabaseDriver driver = dataSource.getDatabaseDriver();
      if (driver == null) return;
      DatabaseArtifactList artifactList = DatabaseArtifactLoader.getInstance().getDefaultArtifactList();
      // downloaded is passed to switchToLatestDriver. It records whether this driver's files are
      // already up to date against the default artifact list for this project and data source.
      boolean downloaded = DatabaseDriverUtils.isDriverFilesUpToDate(artifactList, driver, driver.getArtifacts(),
                                                 DatabaseArtifactContext.Companion.getInstance(myProject, dataSource));
      addFix(fixes, (DatabaseFixFactory f) -> f.switchToLatestDriver(dataSource, downloaded));
    }
  }

  private static class RedisColumnHintErrorInfo extends RedisOutdatedDriverErrorInfo {

    RedisColumnHintErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause, @NotNull Project project) {
      super(dataSource, original, cause, project);
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      sb.append(DatabaseBundle.message("error.message.start.redis.unsupported.queries.with.column.hints"));
      super.fillInfoData(sb, fixes);
    }
  }

  private static class RedisUnknownCommandErrorInfo extends RedisOutdatedDriverErrorInfo {
    RedisUnknownCommandErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause, @NotNull Project project) {
      super(dataSource, original, cause, project);
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      // Here the raw original message comes first, so the user sees which command or keyword was
      // rejected; the column-hint case uses a fixed bundle message instead.
      sb.append(GridUtilCore.getMessage(myOriginal));
      super.fillInfoData(sb, fixes);
    }
  }

  private static class RedisModeRetrievingErrorInfo extends DatabaseErrorInfo {
    /**
     * Driver property that the fix sets to "false", which turns off connection mode verification.
     */
    private static final String VERIFY_CONNECTION_MODE = "verifyConnectionMode";

    RedisModeRetrievingErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause, @NotNull Project project) {
      super(dataSource, original, cause);
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      String origMsg = GridUtilCore.getMessage(myOriginal);

      // The original message and the verification hint are separated by a newline.
      sb.append(origMsg).append("\n")
        .append(DatabaseBundle.message("error.message.redis.disable.connection.mode.verification"));
      addFix(fixes, (DatabaseFixFactory f) -> f.setDriverProperty(getDataSource(), DatabaseBundle.message("error.message.redis.disable.connection.mode.verification.fix"),
                                             VERIFY_CONNECTION_MODE, "false"));
    }
  }

  private static class RedisModeMatchingErrorInfo extends DatabaseErrorInfo {
    RedisModeMatchingErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause, @NotNull Project project) {
      super(dataSource, original, cause);
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      String origMsg = GridUtilCore.getMessage(myOriginal);
      sb.append(origMsg);

      LocalDataSource dataSource = getDataSource();
      if (dataSource == null) return;
      String url = dataSource.getUrl();
      if (url == null) return;

      // The greedy group captures everything up to the last double quote on the matched line. That
      // captured text becomes the new URL prefix.
      Pattern pattern = Pattern.compile("Please change the URL prefix to \"(.+)\"");
      Matcher matcher = pattern.matcher(origMsg);

      if (matcher.find()) {
        String urlPrefix = matcher.group(1);
        String newUrl = tryFixUrlPrefix(url, urlPrefix);
        // The fix is offered only when the rewrite actually changes the URL. A URL without "://",
        // or one that already starts with the suggested prefix, comes back unchanged and gets no
        // fix.
        if (!newUrl.equals(url)) {
          addFix(fixes, (DatabaseFixFactory f) -> f.setUrl(dataSource, DatabaseBundle.message("error.message.redis.incorrect.mode.fix", urlPrefix), newUrl));
        }
      }
    }

    // Replaces everything up to and including "://" with the suggested prefix
    private static @NotNull String tryFixUrlPrefix(@NotNull String url, @NotNull String urlPrefix) {
      String separator = "://";
      int index = url.indexOf(separator);
      if (index == -1) return url;
      return urlPrefix + url.substring(index + separator.length());
    }
  }

  private static class RedisPortForwardingErrorInfo extends DatabaseErrorInfo {
    RedisPortForwardingErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause, @NotNull Project project) {
      super(dataSource, original, cause);
    }

    @Override
    protected void fillInfoData(@Nls @NotNull StringBuilder sb, @NotNull List<ErrorInfo.Fix> fixes) {
      // Reads myCause rather than myOriginal, because the dispatch detected this case in the
      // cause's message.
      String causeMsg = GridUtilCore.getMessage(myCause);

      sb.append(causeMsg);
      LocalDataSource dataSource = getDataSource();
      if (dataSource == null) return;
      // The port-forwarding hint is added only when the data source has an enabled SSH tunnel
      // configuration; otherwise only the cause message is shown.
      DataSourceSshTunnelConfiguration ssh = DataSourceSshTunnelConfiguration.getEnabledSshConfiguration(dataSource);
      if (ssh == null) return;
      sb.append("\n");
      sb.append(DatabaseBundle.message("error.message.redis.missed.port.forwarding"));
    }
  }
}
