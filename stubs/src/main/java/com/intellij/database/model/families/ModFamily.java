// Stand-in for the host's family: the children of one kind that an element holds.
package com.intellij.database.model.families;

public interface ModFamily<E> extends Iterable<E> {
}
