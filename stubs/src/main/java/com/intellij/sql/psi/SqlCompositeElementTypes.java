// Stand-in for the host's node types shared by the SQL dialects.
package com.intellij.sql.psi;

import com.intellij.database.model.ObjectKind;

public interface SqlCompositeElementTypes {
  SqlReferenceElementType SQL_SCHEMA_REFERENCE = new SqlReferenceElementType("SQL_SCHEMA_REFERENCE", ObjectKind.SCHEMA);
}
