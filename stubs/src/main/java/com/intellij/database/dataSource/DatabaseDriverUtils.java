// Stand-in for the host's driver helpers.
package com.intellij.database.dataSource;

import com.intellij.database.dataSource.artifacts.DatabaseArtifactContext;
import com.intellij.database.dataSource.artifacts.DatabaseArtifactList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DatabaseDriverUtils {
  private DatabaseDriverUtils() {
  }

  /**
   * True when every one of the driver's artifacts is downloaded in the list.
   */
  public static boolean isDriverFilesUpToDate(@NotNull DatabaseArtifactList list, @NotNull DatabaseDriver driver,
                                              @NotNull List<String> artifacts, @NotNull DatabaseArtifactContext context) {
    return artifacts.stream().allMatch(list::isDownloaded);
  }
}
