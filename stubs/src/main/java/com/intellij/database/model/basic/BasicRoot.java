// Stand-in for the host's root of a model.
package com.intellij.database.model.basic;

import com.intellij.database.Dbms;
import com.intellij.database.util.Casing;
import com.intellij.database.util.Version;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BasicRoot extends BasicNamespace {
  @NotNull Casing getDefaultCasing();

  @NotNull Dbms getDbms();

  @Nullable Version getServerVersion();
}
