// Stand-in for the host's function that never returns null.
package com.intellij.util;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface NotNullFunction<Param, Result> {
  @NotNull Result fun(Param param);
}
