// Stand-in for the host's base of a dialect's model: the ids of the properties, the live element
// bases (a live element keeps its data in a light delegate made from its kind's meta object),
// the families that make and hold children, and the light element bases.
package com.intellij.database.model;

import com.intellij.database.Dbms;
import com.intellij.database.model.basic.BasicDatabase;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicNamedElement;
import com.intellij.database.model.basic.BasicNamespace;
import com.intellij.database.model.basic.BasicSchema;
import com.intellij.database.model.families.ModFamily;
import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.model.meta.BasicMetaObject;
import com.intellij.database.util.ObjectNamePart;
import com.intellij.util.containers.JBIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseModel {
  public static final String ALLOW_CONNECTIONS = "AllowConnections";
  public static final String COMMENT = "Comment";
  public static final String CURRENT = "Current";
  public static final String DBMS = "Dbms";
  public static final String DEFAULT_CASING = "DefaultCasing";
  public static final String LAST_INTROSPECTION_LOCAL_TIMESTAMP = "LastIntrospectionLocalTimestamp";
  public static final String LAST_INTROSPECTION_VERSION = "LastIntrospectionVersion";
  public static final String NAME = "Name";
  public static final String NAME_QUOTED = "NameQuoted";
  public static final String NAME_SCRIPTED = "NameScripted";
  public static final String NAME_SURROGATE = "NameSurrogate";
  public static final String OUTDATED = "Outdated";
  public static final String SERVER_VERSION = "ServerVersion";
  public static final String SUBSTITUTED = "Substituted";
  public static final String TYPE = "Type";

  private final ModelTextStorage myTextStorage;

  protected BaseModel(@NotNull ModelTextStorage textStorage) {
    myTextStorage = textStorage;
  }

  /**
   * The family of an element that holds no children of a kind: always empty.
   */
  public static final class NullFamily implements ModNamingFamily<Object> {
    public static final NullFamily INSTANCE = new NullFamily();

    private NullFamily() {
    }

    @Override
    public @NotNull Iterator<Object> iterator() {
      return Collections.emptyIterator();
    }
  }

  public abstract static class BaseElement implements BasicModElement {
    /**
     * Called before a change; the host records it for its listeners, the stand-in has none.
     */
    protected void modifying(boolean structural) {
    }

    public abstract @Nullable BasicElement getDasParent();

    public abstract @NotNull JBIterable<@NotNull ? extends BasicModElement> getDasChildren(@Nullable ObjectKind kind);

    public abstract @NotNull List<? extends ModFamily<? extends BasicModElement>> getFamilies();

    public abstract @Nullable BaseFamily<?> familyOf(@NotNull ObjectKind kind);

    public abstract void handleRename(@NotNull ObjectNamePart oldName);
  }

  public abstract static class BaseRoot<E extends BasicModElement> extends BaseElement {
    private E myDelegate;

    protected BaseRoot(@NotNull BaseModel model) {
    }

    @SuppressWarnings("unchecked")
    protected @NotNull E getDelegate() {
      if (myDelegate == null) myDelegate = (E)getMetaObject().createLight();
      return myDelegate;
    }

    @Override
    public @Nullable BasicElement getParent() {
      return null;
    }

    @Override
    public @Nullable ModFamily<?> getParentFamily() {
      return null;
    }
  }

  public abstract static class BaseRegularElement<E extends BasicModElement> extends BaseElement {
    private final BaseFamily<?> myParentFamily;
    private E myDelegate;

    protected BaseRegularElement(@NotNull BaseFamily<?> parentFamily, int entityId) {
      myParentFamily = parentFamily;
    }

    @Override
    public @NotNull BaseFamily<?> getParentFamily() {
      return myParentFamily;
    }

    /**
     * The child kind of the owner's meta object that the parent family holds.
     */
    @SuppressWarnings("unchecked")
    @Override
    public @NotNull BasicMetaObject<E> getMetaObject() {
      return (BasicMetaObject<E>)Objects.requireNonNull(myParentFamily.owner.getMetaObject().getChild(myParentFamily.kind));
    }

    @SuppressWarnings("unchecked")
    protected @NotNull E getDelegate() {
      if (myDelegate == null) myDelegate = getMetaObject().createLight();
      return myDelegate;
    }

    @Override
    public @Nullable BasicSchema getSchema() {
      for (BasicElement e = getParent(); e != null; e = e.getParent()) {
        if (e instanceof BasicSchema schema) return schema;
      }
      return null;
    }

    protected static @NotNull ObjectNamePart computeNamePart(@NotNull BasicNamedElement element) {
      return new ObjectNamePart(element.getName(), element.isNameQuoted(), element.isNameScripted());
    }

    protected @NotNull String getNameImpl() {
      return ((BasicNamedElement)getDelegate()).getName();
    }

    protected boolean isNameQuotedImpl() {
      return ((BasicNamedElement)getDelegate()).isNameQuoted();
    }

    protected boolean isNameScriptedImpl() {
      return ((BasicNamedElement)getDelegate()).isNameScripted();
    }

    protected boolean isCurrentImpl() {
      return ((BasicNamespace)getDelegate()).isCurrent();
    }
  }

  @FunctionalInterface
  public interface ElementFactory<E extends BaseElement> {
    @NotNull E create(@NotNull BaseFamily<E> family, int entityId);
  }

  public static class BaseFamily<E extends BaseElement> implements ModFamily<E> {
    public final BaseElement owner;
    public final ObjectKind kind;
    protected final List<E> myElements = new ArrayList<>();

    public BaseFamily(@NotNull BaseElement owner, @NotNull ObjectKind kind) {
      this.owner = owner;
      this.kind = kind;
    }

    public boolean isEmpty() {
      return myElements.isEmpty();
    }

    @Override
    public @NotNull Iterator<E> iterator() {
      return Collections.unmodifiableList(myElements).iterator();
    }
  }

  public static class BaseNamingFamily<E extends BaseElement> extends BaseFamily<E> implements ModNamingFamily<E> {
    private final ElementFactory<E> myFactory;

    public BaseNamingFamily(@NotNull BaseElement owner, @NotNull ObjectKind kind, @NotNull ElementFactory<E> factory) {
      super(owner, kind);
      myFactory = factory;
    }

    /**
     * Makes a new element in this family, as the host does when it adds one.
     */
    public @NotNull E createElement() {
      E element = myFactory.create(this, myElements.size());
      myElements.add(element);
      return element;
    }
  }

  public abstract static class LightBaseElement implements BasicModElement {
    /**
     * The host rejects changes to a frozen light element; the stand-in never freezes one.
     */
    protected void checkFrozen() {
    }

    protected abstract void setStoredHashCode(int hashCode);

    public abstract int getStoredHashCode();

    @Override
    public @NotNull ObjectKind getKind() {
      return getMetaObject().kind;
    }

    @Override
    public @Nullable BasicDatabase getDatabase() {
      return this instanceof BasicDatabase database ? database : null;
    }

    @Override
    public @NotNull JBIterable<@NotNull ? extends BasicModElement> getChildren() {
      return JBIterable.empty();
    }
  }

  public abstract static class LightBaseRoot extends LightBaseElement {
    protected @NotNull Dbms validateDbms(@NotNull Dbms dbms) {
      return Objects.requireNonNull(dbms);
    }
  }

  public abstract static class LightBaseRegularElement extends LightBaseElement {
  }
}
