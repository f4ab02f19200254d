// Stand-in for the host's model constants.
package com.intellij.database.model;

public final class ModelConsts {
  /**
   * The name of an element that has not been named yet.
   */
  public static final String NO_NAME = "";

  private ModelConsts() {
  }
}
