package com.intellij.database.dialects.redis.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicNamedElement;
import com.intellij.database.model.basic.BasicNamespace;
import com.intellij.database.model.basic.BasicRoot;
import com.intellij.database.util.ObjectNamePart;
import com.intellij.util.containers.JBIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The helpers that the Redis model's elements, light and live alike, hand their naming, display
 * and tree questions to. The root has no name; schemas and keys are named elements.
 */
final class RedisGeneratedModelUtil {
  // Comments are not stored in the elements; an element's comment lives here while it does.
  private static final Map<BasicElement, String> ourComments = Collections.synchronizedMap(new WeakHashMap<>());

  private RedisGeneratedModelUtil() {
  }

  /**
   * One instance for equal names, as many keys of a model share names across schemas.
   */
  static @NotNull String deduplicate(@NotNull String name) {
    return name.intern();
  }

  static boolean eq(@Nullable Object a, @Nullable Object b) {
    // Null-safe: eq(null, null) is true, and eq(null, x) is false for any non-null x.
    return Objects.equals(a, b);
  }

  /**
   * The name the server knows the element by: none for the root or a made-up (surrogate) name.
   */
  static @Nullable String getRealName(@NotNull BasicElement element) {
    // A surrogate name counts as no name, as for the root.
    return element instanceof BasicNamedElement named && !named.isNameSurrogate() ? named.getName() : null;
  }

  static @Nullable String getNaturalName(@NotNull BasicElement element) {
    return element instanceof BasicNamedElement named ? named.getName() : null;
  }

  /**
   * The elements above this one, its parent first.
   */
  static @NotNull Iterable<? extends BasicElement> getPredecessors(@NotNull BasicElement element) {
    List<BasicElement> result = new ArrayList<>();
    // The walk starts above the element and ends at the root. A key gives its schema, then the
    // root; the root gives an empty list.
    for (BasicElement e = element.getParent(); e != null; e = e.getParent()) {
      result.add(e);
    }
    return result;
  }

  static boolean isElementSurrogate(@NotNull BasicElement element) {
    return element instanceof BasicNamedElement named && named.isNameSurrogate();
  }

  /**
   * Elements of one kind in the order of their display names; numbered databases by number.
   */
  static <E extends BasicElement> int getDisplayOrder(@NotNull E a, @NotNull E b) {
    String nameA = getDisplayName(a);
    String nameB = getDisplayName(b);
    // At most nine digits keeps parseInt below Integer.MAX_VALUE. Numbers sort "2" before "10",
    // where plain text order would put "10" first.
    if (nameA.matches("\\d{1,9}") && nameB.matches("\\d{1,9}")) {
      return Integer.compare(Integer.parseInt(nameA), Integer.parseInt(nameB));
    }
    // A mixed pair, or any non-numeric name, falls back to case-sensitive text order.
    return nameA.compareTo(nameB);
  }

  /**
   * The text that tells the element from its siblings: its name, empty for the root and, unless
   * asked for, for a surrogate name. For a path, the identities above it come first, joined by
   * '/'. Redis names are case-sensitive, so normalizing leaves them as they are.
   */
  static @NotNull String identity(@NotNull BasicElement element, boolean includingSurrogate, boolean forPath, boolean normalize) {
    // A surrogate name counts as empty unless includingSurrogate is set.
    String own = element instanceof BasicNamedElement named && (includingSurrogate || !named.isNameSurrogate()) ? named.getName() : "";
    BasicElement parent = element.getParent();
    if (!forPath || parent == null) return own;
    String above = identity(parent, includingSurrogate, true, normalize);
    // The root's identity is empty, so a path has no leading '/': key k in schema 0 gives "0/k".
    return above.isEmpty() ? own : above + "/" + own;
  }

  /**
   * A named element's name; the root shows its dbms.
   */
  static @NotNull String getDisplayName(@NotNull BasicElement element) {
    if (element instanceof BasicNamedElement named) return named.getName();
    // An element that is neither named nor the root shows its kind.
    return element instanceof BasicRoot root ? root.getDbms().getDisplayName() : element.getKind().toString();
  }

  static @Nullable String getComment(@NotNull BasicElement element) {
    // Null when no comment was set, or once the element has been collected, since the map holds
    // its keys weakly.
    return ourComments.get(element);
  }

  static void setComment(@NotNull BasicElement element, @Nullable String comment) {
    // Null removes the entry, so the map never holds a null comment.
    if (comment == null) {
      ourComments.remove(element);
    }
    else {
      ourComments.put(element, comment);
    }
  }

  /**
   * Redis makes no element on its own: every database and key is one the user has.
   */
  static boolean getAutoCreated(@NotNull BasicElement element) {
    return false;
  }

  /**
   * The children of the given kind, or all of them for a null kind.
   */
  static @NotNull JBIterable<@NotNull ? extends BasicModElement> getDasChildren(@NotNull BasicModElement element, @Nullable ObjectKind kind) {
    // Kinds are compared by identity; a null kind keeps every child.
    return element.getChildren().filter(child -> kind == null || child.getKind() == kind);
  }

  /**
   * Nothing else in a Redis model names a database or a key (the kinds have no references), so a
   * rename leaves nothing to follow it.
   */
  static void handleRename(@NotNull BasicElement element, @NotNull ObjectNamePart oldName) {
  }

  /**
   * The substituted flag belongs to the namespace alone; its keys are the same keys either way.
   */
  static void setSubstituted(@NotNull BasicNamespace namespace) {
  }
}
