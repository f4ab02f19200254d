// Stand-in for the host's named element.
package com.intellij.database.model.basic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BasicNamedElement extends BasicElement {
  @NotNull String getName();

  boolean isNameQuoted();

  boolean isNameScripted();

  boolean isNameSurrogate();

  @Nullable String getComment();
}
