// Stand-in for the host's modifiable element.
package com.intellij.database.model.basic;

import com.intellij.database.model.NameValueGetter;
import com.intellij.database.model.families.ModFamily;
import com.intellij.util.containers.JBIterable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BasicModElement extends BasicElement {
  @Nullable ModFamily<?> getParentFamily();

  @NotNull JBIterable<@NotNull ? extends BasicModElement> getChildren();

  void setOutdated(boolean outdated);

  void importProperties(@NotNull NameValueGetter<String> properties);
}
