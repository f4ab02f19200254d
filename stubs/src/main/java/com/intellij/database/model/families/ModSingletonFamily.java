// Stand-in for the host's family that holds one element.
package com.intellij.database.model.families;

public interface ModSingletonFamily<E> extends ModFamily<E> {
}
