// Stand-in for the host's database driver: an id and a version, whose files are its artifacts.
package com.intellij.database.dataSource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DatabaseDriver {
  private final String myId;
  private final String myVersion;

  public DatabaseDriver(@NotNull String id, @NotNull String version) {
    myId = id;
    myVersion = version;
  }

  public @NotNull String getName() {
    return myId + " " + myVersion;
  }

  public @NotNull List<String> getArtifacts() {
    return List.of(myId + ":" + myVersion);
  }

  public @NotNull DatabaseDriver latest() {
    return new DatabaseDriver(myId, "latest");
  }
}
