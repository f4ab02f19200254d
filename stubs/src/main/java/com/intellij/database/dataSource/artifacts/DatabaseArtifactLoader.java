// Stand-in for the host's artifact loader: one for the application, with its default list.
package com.intellij.database.dataSource.artifacts;

import org.jetbrains.annotations.NotNull;

public final class DatabaseArtifactLoader {
  private static final DatabaseArtifactLoader INSTANCE = new DatabaseArtifactLoader();

  private final DatabaseArtifactList myDefaultList = new DatabaseArtifactList();

  public static @NotNull DatabaseArtifactLoader getInstance() {
    return INSTANCE;
  }

  public @NotNull DatabaseArtifactList getDefaultArtifactList() {
    return myDefaultList;
  }
}
