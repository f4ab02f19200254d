// Stand-in for the host's data-manipulation statement.
package com.intellij.sql.psi;

public interface SqlDmlStatement extends SqlElement {
}
