// Stand-in for the host's node type of a whole file.
package com.intellij.psi.tree;

import org.jetbrains.annotations.NotNull;

public class IFileElementType extends IElementType {
  public IFileElementType(@NotNull String debugName) {
    super(debugName);
  }
}
