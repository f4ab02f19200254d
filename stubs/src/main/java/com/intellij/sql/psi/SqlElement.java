// Stand-in for the host's SQL element: a piece of a parsed SQL file.
package com.intellij.sql.psi;

public interface SqlElement {
}
