// Stand-in for the host's namespace: an element that holds others.
package com.intellij.database.model.basic;

import com.intellij.database.util.Casing;

public interface BasicNamespace extends BasicElement {
  Casing EXACT_CASING = new Casing("exact");
  Casing UNKNOWN_CASING = new Casing("unknown");

  boolean isCurrent();

  boolean isSubstituted();
}
