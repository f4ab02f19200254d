// Stand-in for the host's symbol of a database object named in a script: where it is declared,
// its name, kind and dbms, and the model object, when known.
package com.intellij.database.symbols;

import com.intellij.database.Dbms;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.JBIterable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DasSymbol {
  @NotNull String getName();

  @NotNull JBIterable<? extends PsiElement> getPsiDeclarations();

  @NotNull PsiElement getContextElement();

  boolean isQuoted();

  @NotNull Dbms getDbms();

  @Nullable DasObject getDasObject();

  @NotNull ObjectKind getKind();
}
