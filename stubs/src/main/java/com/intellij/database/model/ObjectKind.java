// Stand-in for the host's kinds of database objects: only the kinds the plug-in names.
package com.intellij.database.model;

import org.jetbrains.annotations.NotNull;

public final class ObjectKind {
  public static final ObjectKind ROOT = new ObjectKind("root");
  public static final ObjectKind SCHEMA = new ObjectKind("schema");
  public static final ObjectKind REDIS_KEY = new ObjectKind("redis key");

  private final String myName;

  private ObjectKind(@NotNull String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
