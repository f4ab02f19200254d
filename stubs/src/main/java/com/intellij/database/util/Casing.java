// Stand-in for the host's casing rules of a namespace's names.
package com.intellij.database.util;

import org.jetbrains.annotations.NotNull;

public final class Casing {
  private final String myName;

  public Casing(@NotNull String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
