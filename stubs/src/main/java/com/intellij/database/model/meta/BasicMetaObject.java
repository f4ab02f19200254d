// Stand-in for the host's description of a kind of element: how a light element of it is made
// and read from properties, its properties, and the kinds below it.
package com.intellij.database.model.meta;

import com.intellij.database.model.NameValueGetter;
import com.intellij.database.model.ObjectKind;

import java.util.function.BiConsumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BasicMetaObject<E> {
  public final ObjectKind kind;
  public final BiConsumer<E, NameValueGetter<String>> dataDeserializer;
  private final Class<E> myClass;
  private final Function<BasicMetaObject<E>, E> myFactory;
  private final BasicMetaProperty<E, ?>[] myProperties;
  private final BasicMetaProperty<E, ?>[] myReferences;
  private final BasicMetaObject<?>[] myChildren;

  public BasicMetaObject(@NotNull ObjectKind kind, @NotNull Class<E> clazz, @NotNull Function<BasicMetaObject<E>, E> factory,
                         @NotNull BiConsumer<E, NameValueGetter<String>> dataDeserializer,
                         BasicMetaProperty<E, ?> @NotNull [] properties, BasicMetaProperty<E, ?> @Nullable [] references,
                         BasicMetaObject<?> @Nullable ... children) {
    this.kind = kind;
    this.dataDeserializer = dataDeserializer;
    myClass = clazz;
    myFactory = factory;
    myProperties = properties;
    myReferences = references;
    myChildren = children == null ? new BasicMetaObject<?>[0] : children;
  }

  /**
   * A new light element of this kind.
   */
  public @NotNull E createLight() {
    return myFactory.apply(this);
  }

  public @Nullable BasicMetaObject<?> getChild(@NotNull ObjectKind kind) {
    for (BasicMetaObject<?> child : myChildren) {
      if (child.kind == kind) return child;
    }
    return null;
  }
}
