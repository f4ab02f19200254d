// Stand-in for the host's element of a database model: what every element, live or light, answers.
package com.intellij.database.model.basic;

import com.intellij.database.model.NameValueConsumer;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.meta.BasicMetaObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BasicElement {
  @NotNull ObjectKind getKind();

  @Nullable BasicElement getParent();

  @Nullable BasicDatabase getDatabase();

  @Nullable BasicSchema getSchema();

  @Nullable String getRealName();

  @Nullable String getNaturalName();

  @NotNull Iterable<? extends BasicElement> getPredecessors();

  boolean isElementSurrogate();

  int getDisplayOrder(@NotNull BasicElement other);

  @NotNull String identity(boolean includingSurrogate, boolean forPath, boolean normalize);

  @NotNull String getDisplayName();

  boolean isAutoCreated();

  boolean isOutdated();

  boolean hasChildren();

  void exportProperties(@NotNull NameValueConsumer<String> consumer);

  @NotNull BasicMetaObject<?> getMetaObject();
}
