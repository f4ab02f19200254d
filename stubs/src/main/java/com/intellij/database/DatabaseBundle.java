// Stand-in for the host's message bundle: each key has a short text in
// messages/DatabaseBundle.properties, formatted with the given arguments.
package com.intellij.database;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public final class DatabaseBundle {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages.DatabaseBundle");

  private DatabaseBundle() {
  }

  public static @NotNull String message(@NotNull String key, Object @NotNull ... params) {
    return MessageFormat.format(BUNDLE.getString(key), params);
  }
}
