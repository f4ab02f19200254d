// Stand-in for the host's SSH tunnel settings of a data source.
package com.intellij.database.dataSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DataSourceSshTunnelConfiguration {
  private final boolean myEnabled;

  public DataSourceSshTunnelConfiguration(boolean enabled) {
    myEnabled = enabled;
  }

  /**
   * The data source's SSH configuration, when it has one and it is enabled.
   */
  public static @Nullable DataSourceSshTunnelConfiguration getEnabledSshConfiguration(@NotNull LocalDataSource dataSource) {
    DataSourceSshTunnelConfiguration ssh = dataSource.getSshConfiguration();
    return ssh != null && ssh.myEnabled ? ssh : null;
  }
}
