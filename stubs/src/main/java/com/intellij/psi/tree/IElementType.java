// Stand-in for the host's type of a token or a tree node, known by its debug name.
package com.intellij.psi.tree;

import org.jetbrains.annotations.NotNull;

public class IElementType {
  private final String myDebugName;

  /**
   * Keeps only the name; the platform's IElementType also takes a language and registers every
   * type it makes.
   */
  public IElementType(@NotNull String debugName) {
    myDebugName = debugName;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
