// Stand-in for the host's artifact context: the project and data source that artifacts are
// looked up for. Companion is the form in which Kotlin code of the host hands it out.
package com.intellij.database.dataSource.artifacts;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DatabaseArtifactContext {
  public static final Companion Companion = new Companion();

  private final Project myProject;
  private final LocalDataSource myDataSource;

  private DatabaseArtifactContext(@Nullable Project project, @Nullable LocalDataSource dataSource) {
    myProject = project;
    myDataSource = dataSource;
  }

  public static final class Companion {
    private Companion() {
    }

    public @NotNull DatabaseArtifactContext getInstance(@Nullable Project project, @Nullable LocalDataSource dataSource) {
      return new DatabaseArtifactContext(project, dataSource);
    }
  }
}
