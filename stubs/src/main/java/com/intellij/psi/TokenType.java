// Stand-in for the host's token types shared by every language.
package com.intellij.psi;

import com.intellij.psi.tree.IElementType;

public interface TokenType {
  IElementType WHITE_SPACE = new IElementType("WHITE_SPACE");
  IElementType ERROR_ELEMENT = new IElementType("ERROR_ELEMENT");
}
