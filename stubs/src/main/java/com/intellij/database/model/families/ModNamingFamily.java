// Stand-in for the host's family of named children.
package com.intellij.database.model.families;

public interface ModNamingFamily<E> extends ModFamily<E> {
}
