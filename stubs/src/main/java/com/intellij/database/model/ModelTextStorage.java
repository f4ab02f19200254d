// Stand-in for the host's storage of a model's long texts, handed to a model when it is made.
package com.intellij.database.model;

public class ModelTextStorage {
}
