// Stand-in for the host's base error handler: the generic info, and the info whose message and
// fixes a dialect builds in fillInfoData.
package com.intellij.database.dialects;

import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.datagrid.GridUtilCore;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseDatabaseErrorHandler {
  /**
   * The host's entry: the cause handed on is the innermost cause of the original.
   */
  public final @NotNull ErrorInfo getErrorInfo(@NotNull Project project, @Nullable LocalDataSource dataSource, @NotNull Throwable original) {
    Throwable cause = original;
    while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
    return getErrorInfo(project, dataSource, original, cause);
  }

  protected @NotNull ErrorInfo getErrorInfo(@NotNull Project project, @Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
    return new DatabaseErrorInfo(dataSource, original, cause);
  }

  public abstract int getErrorOffset(@NotNull Project project, @NotNull ErrorInfo errorInfo, @NotNull String queryText);

  public static class DatabaseErrorInfo implements ErrorInfo {
    protected final Throwable myOriginal;
    protected final Throwable myCause;
    private final LocalDataSource myDataSource;
    private String myMessage;
    private List<Fix> myFixes;

    public DatabaseErrorInfo(@Nullable LocalDataSource dataSource, @NotNull Throwable original, @NotNull Throwable cause) {
      myDataSource = dataSource;
      myOriginal = original;
      myCause = cause;
    }

    protected @Nullable LocalDataSource getDataSource() {
      return myDataSource;
    }

    /**
     * Builds the message and the fixes; the generic info is the original's message alone.
     */
    protected void fillInfoData(@NotNull StringBuilder sb, @NotNull List<Fix> fixes) {
      sb.append(GridUtilCore.getMessage(myOriginal));
    }

    /**
     * Adds the fix that the factory makes, unless it makes none.
     */
    protected void addFix(@NotNull List<Fix> fixes, @NotNull Function<DatabaseFixFactory, Fix> fix) {
      Fix made = fix.apply(DatabaseFixFactory.INSTANCE);
      if (made != null) fixes.add(made);
    }

    // Filled on first use, after the subclass's constructor has run.
    private void fill() {
      if (myMessage != null) return;
      StringBuilder sb = new StringBuilder();
      List<Fix> fixes = new ArrayList<>();
      fillInfoData(sb, fixes);
      myMessage = sb.toString();
      myFixes = fixes;
    }

    @Override
    public @NotNull String getMessage() {
      fill();
      return myMessage;
    }

    @Override
    public @NotNull List<Fix> getFixes() {
      fill();
      return myFixes;
    }
  }
}
