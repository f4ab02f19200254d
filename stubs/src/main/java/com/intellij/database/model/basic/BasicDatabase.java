// Stand-in for the host's database.
package com.intellij.database.model.basic;

public interface BasicDatabase extends BasicNamespace {
  boolean isAllowConnections();
}
