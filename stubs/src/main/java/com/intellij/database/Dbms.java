// Stand-in for the host's database kinds: each made once under a name and found by it again.
package com.intellij.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Dbms {
  private static final Map<String, Dbms> ourByName = new ConcurrentHashMap<>();

  private final String myName;
  private final String myDisplayName;

  private Dbms(@NotNull String name, @NotNull String displayName) {
    myName = name;
    myDisplayName = displayName;
  }

  public static @NotNull Dbms create(@NotNull String name, @NotNull String displayName) {
    return ourByName.computeIfAbsent(name, n -> new Dbms(n, displayName));
  }

  public static @Nullable Dbms byName(@NotNull String name) {
    return ourByName.get(name);
  }

  public @NotNull String getName() {
    return myName;
  }

  public @NotNull String getDisplayName() {
    return myDisplayName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
