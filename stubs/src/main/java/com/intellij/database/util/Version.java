// Stand-in for the host's version numbers, such as a server's: numbers joined by dots.
package com.intellij.database.util;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public final class Version {
  private final int[] myParts;

  private Version(int[] parts) {
    myParts = parts;
  }

  public static @NotNull Version parse(@NotNull String text) {
    return new Version(Arrays.stream(text.split("\\.")).mapToInt(Integer::parseInt).toArray());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Version v && Arrays.equals(myParts, v.myParts);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(myParts);
  }

  @Override
  public String toString() {
    return Arrays.stream(myParts).mapToObj(String::valueOf).collect(Collectors.joining("."));
  }
}
