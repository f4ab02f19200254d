// Stand-in for the host's source of imported properties: null for a name it does not hold.
package com.intellij.database.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface NameValueGetter<T> {
  @Nullable T get(@NotNull String name);
}
