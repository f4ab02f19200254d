// Stand-in for the host's description of a dialect's model: its dbms, the root's kind, and the
// factory that makes a model over a text storage.
package com.intellij.database.model.meta;

import com.intellij.database.Dbms;
import com.intellij.database.model.ModelTextStorage;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public final class BasicMetaModel<M> {
  private final Dbms myDbms;
  private final BasicMetaObject<?> myRoot;
  private final Class<M> myModelClass;
  private final Function<ModelTextStorage, ? extends M> myFactory;

  public BasicMetaModel(@NotNull Dbms dbms, @NotNull BasicMetaObject<?> root, @NotNull Class<M> modelClass,
                        @NotNull Function<ModelTextStorage, ? extends M> factory) {
    myDbms = dbms;
    myRoot = root;
    myModelClass = modelClass;
    myFactory = factory;
  }

  public @NotNull M createModel(@NotNull ModelTextStorage storage) {
    return myFactory.apply(storage);
  }
}
