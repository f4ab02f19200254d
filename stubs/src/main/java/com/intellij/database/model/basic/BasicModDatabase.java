// Stand-in for the host's modifiable database.
package com.intellij.database.model.basic;

public interface BasicModDatabase extends BasicDatabase, BasicModNamespace {
  void setAllowConnections(boolean allowConnections);
}
