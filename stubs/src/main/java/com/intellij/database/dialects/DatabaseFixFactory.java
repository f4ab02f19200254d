// Stand-in for the host's factory of error fixes: each fix changes the data source when applied.
// A fix that needs a data source is not made without one.
package com.intellij.database.dialects;

import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dataSource.artifacts.DatabaseArtifactLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DatabaseFixFactory {
  static final DatabaseFixFactory INSTANCE = new DatabaseFixFactory();

  private record SimpleFix(@NotNull String getName, @NotNull Runnable action) implements ErrorInfo.Fix {
    @Override
    public void apply() {
      action.run();
    }
  }

  /**
   * Switches the data source to the latest version of its driver, downloading its files first
   * unless they are up to date.
   */
  public @Nullable ErrorInfo.Fix switchToLatestDriver(@Nullable LocalDataSource dataSource, boolean downloaded) {
    DatabaseDriver driver = dataSource == null ? null : dataSource.getDatabaseDriver();
    if (driver == null) return null;
    DatabaseDriver latest = driver.latest();
    String name = (downloaded ? "Switch to " : "Download and switch to ") + latest.getName();
    return new SimpleFix(name, () -> {
      if (!downloaded) DatabaseArtifactLoader.getInstance().getDefaultArtifactList().download(latest.getArtifacts());
      dataSource.setDatabaseDriver(latest);
    });
  }

  public @Nullable ErrorInfo.Fix setDriverProperty(@Nullable LocalDataSource dataSource, @NotNull String name, @NotNull String property, @Nullable String value) {
    if (dataSource == null) return null;
    return new SimpleFix(name, () -> dataSource.getDriverProperties().put(property, value));
  }

  public @Nullable ErrorInfo.Fix setUrl(@Nullable LocalDataSource dataSource, @NotNull String name, @NotNull String url) {
    if (dataSource == null) return null;
    return new SimpleFix(name, () -> dataSource.setUrl(url));
  }
}
