// Stand-in for the host's per-dialect model helper, with the variant of an object kind that a
// helper hands out.
package com.intellij.database.model;

import org.jetbrains.annotations.NotNull;

public abstract class ModelHelper {
  /**
   * A kind together with the variant of it, such as a key of a given type.
   */
  public static final class ObjectKindVariant {
    private final ObjectKind myKind;
    private final String myVariant;

    public ObjectKindVariant(@NotNull ObjectKind kind, @NotNull String variant) {
      myKind = kind;
      myVariant = variant;
    }

    public @NotNull ObjectKind getKind() {
      return myKind;
    }

    public @NotNull String getVariant() {
      return myVariant;
    }

    @Override
    public String toString() {
      return myKind + " (" + myVariant + ")";
    }
  }
}
