// Stand-in for the host's description of one property of a kind: its id, default and accessors.
package com.intellij.database.model.meta;

import java.util.function.BiConsumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BasicMetaProperty<E, T> {
  private final String myId;
  private final T myDefault;
  private final Function<E, T> myGetter;
  private final BiConsumer<E, T> mySetter;
  private final int myFlags;

  public BasicMetaProperty(@NotNull String id, @Nullable T defaultValue, @NotNull Function<E, T> getter, @NotNull BiConsumer<E, T> setter, int flags) {
    myId = id;
    myDefault = defaultValue;
    myGetter = getter;
    mySetter = setter;
    myFlags = flags;
  }
}
