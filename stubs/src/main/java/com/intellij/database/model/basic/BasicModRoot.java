// Stand-in for the host's modifiable root.
package com.intellij.database.model.basic;

import com.intellij.database.Dbms;
import com.intellij.database.util.Casing;
import com.intellij.database.util.Version;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BasicModRoot extends BasicRoot, BasicModNamespace {
  void setDefaultCasing(@NotNull Casing casing);

  void setDbms(@NotNull Dbms dbms);

  void setServerVersion(@Nullable Version version);
}
