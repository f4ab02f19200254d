// Stand-in for the host's key of a stub index: the index of keys of type K to elements of type P.
package com.intellij.psi.stubs;

import org.jetbrains.annotations.NotNull;

public final class StubIndexKey<K, P> {
  private final String myName;

  private StubIndexKey(@NotNull String name) {
    myName = name;
  }

  public static <K, P> @NotNull StubIndexKey<K, P> createIndexKey(@NotNull String name) {
    return new StubIndexKey<>(name);
  }

  @Override
  public String toString() {
    return myName;
  }
}
