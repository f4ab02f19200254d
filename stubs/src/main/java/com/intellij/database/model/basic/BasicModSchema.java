// Stand-in for the host's modifiable schema.
package com.intellij.database.model.basic;

import java.time.Instant;

import org.jetbrains.annotations.Nullable;

public interface BasicModSchema extends BasicSchema, BasicModNamespace, BasicModNamedElement {
  void setLastIntrospectionLocalTimestamp(@Nullable Instant timestamp);

  void setLastIntrospectionVersion(int version);
}
