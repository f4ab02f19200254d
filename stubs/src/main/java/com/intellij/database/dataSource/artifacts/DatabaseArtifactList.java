// Stand-in for the host's list of driver artifacts: which of them are downloaded.
package com.intellij.database.dataSource.artifacts;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class DatabaseArtifactList {
  private final Set<String> myDownloaded = new HashSet<>();

  public boolean isDownloaded(@NotNull String artifact) {
    return myDownloaded.contains(artifact);
  }

  public void download(@NotNull Collection<String> artifacts) {
    myDownloaded.addAll(artifacts);
  }
}
