// Stand-in for the host's modifiable named element.
package com.intellij.database.model.basic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BasicModNamedElement extends BasicNamedElement, BasicModElement {
  void setName(@NotNull String name);

  void setNameQuoted(boolean nameQuoted);

  void setNameScripted(boolean nameScripted);

  void setNameSurrogate(boolean nameSurrogate);

  void setComment(@Nullable String comment);
}
