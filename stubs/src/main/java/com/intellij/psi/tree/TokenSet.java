// Stand-in for the host's set of element types.
package com.intellij.psi.tree;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class TokenSet {
  private final Set<IElementType> myTypes;

  private TokenSet(@NotNull Set<IElementType> types) {
    myTypes = types;
  }

  public static @NotNull TokenSet create(IElementType @NotNull ... types) {
    // Set.of throws on a repeated or null type, and this set's contains throws on null; the host's
    // TokenSet allows repeats and gives false for null.
    return new TokenSet(Set.of(types));
  }

  public boolean contains(IElementType type) {
    return myTypes.contains(type);
  }
}
