// Stand-in for the host's sink of exported properties.
package com.intellij.database.model;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface NameValueConsumer<T> {
  void accept(@NotNull String name, T value);
}
