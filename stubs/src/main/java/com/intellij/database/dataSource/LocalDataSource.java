// Stand-in for the host's data source: a connection's settings.
package com.intellij.database.dataSource;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LocalDataSource {
  private DatabaseDriver myDatabaseDriver;
  private String myUrl;
  private final Map<String, String> myDriverProperties = new LinkedHashMap<>();
  private DataSourceSshTunnelConfiguration mySshConfiguration;

  public @Nullable DatabaseDriver getDatabaseDriver() {
    return myDatabaseDriver;
  }

  public void setDatabaseDriver(@Nullable DatabaseDriver driver) {
    myDatabaseDriver = driver;
  }

  public @Nullable String getUrl() {
    return myUrl;
  }

  public void setUrl(@Nullable String url) {
    myUrl = url;
  }

  public @NotNull Map<String, String> getDriverProperties() {
    return myDriverProperties;
  }

  public @Nullable DataSourceSshTunnelConfiguration getSshConfiguration() {
    return mySshConfiguration;
  }

  public void setSshConfiguration(@Nullable DataSourceSshTunnelConfiguration ssh) {
    mySshConfiguration = ssh;
  }
}
