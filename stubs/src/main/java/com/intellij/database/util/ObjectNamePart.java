// Stand-in for the host's part of an object's path: its name as it stood, with its flags.
package com.intellij.database.util;

import org.jetbrains.annotations.NotNull;

public record ObjectNamePart(@NotNull String name, boolean quoted, boolean scripted) {
}
