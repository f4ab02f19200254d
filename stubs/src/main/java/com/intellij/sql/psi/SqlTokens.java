// Stand-in for the host's tokens shared by the SQL dialects: names, plain or in quotes.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

public interface SqlTokens {
  IElementType SQL_IDENT = new IElementType("SQL_IDENT");
  IElementType SQL_IDENT_DELIMITED = new IElementType("SQL_IDENT_DELIMITED");
}
