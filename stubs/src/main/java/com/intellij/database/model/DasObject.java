// Stand-in for the host's database object as the model knows it.
package com.intellij.database.model;

public interface DasObject {
}
