// Stand-in for the host's schema.
package com.intellij.database.model.basic;

import java.time.Instant;

import org.jetbrains.annotations.Nullable;

public interface BasicSchema extends BasicNamespace, BasicNamedElement {
  @Nullable Instant getLastIntrospectionLocalTimestamp();

  int getLastIntrospectionVersion();
}
