// Stand-in for the host's property conversions: small values packed into the bits of a field,
// and each property type to its exported text and back.
package com.intellij.database.model.properties;

import com.intellij.database.Dbms;
import com.intellij.database.util.Version;

import java.time.Instant;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PropertyConverter {
  private PropertyConverter() {
  }

  /**
   * The code placed at its bits: shift moves it there, mask (already shifted) keeps it there.
   */
  public static int prepareCompact(int code, int shift, int mask) {
    return (code << shift) & mask;
  }

  public static int extractCompact(int compact, int shift, int mask) {
    return (compact & mask) >>> shift;
  }

  /**
   * Replaces the masked bits of compact with the code, leaving the others.
   */
  public static int applyCompact(int compact, int code, int shift, int mask) {
    return (compact & ~mask) | prepareCompact(code, shift, mask);
  }

  public static int compactBoolean(boolean value) {
    return value ? 1 : 0;
  }

  public static boolean extractBoolean(int code) {
    return code != 0;
  }

  /**
   * 0 for null, the ordinal plus one otherwise.
   */
  public static int compactNullableEnum(@Nullable Enum<?> value) {
    return value == null ? 0 : value.ordinal() + 1;
  }

  public static <E extends Enum<E>> @Nullable E extractNullableEnum(int code, @NotNull Class<E> enumClass) {
    return code == 0 ? null : enumClass.getEnumConstants()[code - 1];
  }

  public static @NotNull String export(@NotNull String value) {
    return value;
  }

  public static @NotNull String export(boolean value) {
    return String.valueOf(value);
  }

  public static @NotNull String export(int value) {
    return String.valueOf(value);
  }

  public static @NotNull String export(@NotNull Instant value) {
    return value.toString();
  }

  public static @NotNull String export(@NotNull Dbms value) {
    return value.getName();
  }

  public static @NotNull String export(@NotNull Version value) {
    return value.toString();
  }

  public static @NotNull String export(@NotNull Enum<?> value) {
    return value.name();
  }

  public static @NotNull String importString(@NotNull String text) {
    return text;
  }

  public static boolean importBoolean(@NotNull String text) {
    return Boolean.parseBoolean(text);
  }

  public static int importInt(@NotNull String text) {
    return Integer.parseInt(text);
  }

  public static @NotNull Instant importInstant(@NotNull String text) {
    return Instant.parse(text);
  }

  public static @NotNull Dbms importDbms(@NotNull String text) {
    return Objects.requireNonNull(Dbms.byName(text), text);
  }

  public static @NotNull Version importVersion(@NotNull String text) {
    return Version.parse(text);
  }
}
