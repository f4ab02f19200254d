// Stand-in for the host's helpers of generated parsers, written from what the Redis rules and
// their comments expect of them. A section is a marker with a frame: its node type, whether it
// collapses, and whether an error was reported in it. A section that fails unpinned is rolled
// back, so the next alternative starts where it did; one that matched, or was pinned by its
// leading tokens, is kept, a failure in it reported as an error node. Recovery eats the tokens
// its condition accepts into an error node. A collapsing section whose first child starts where it
// does, with its own type or one of the same extends set, takes that child's type in place of the
// child.
package com.intellij.lang.parser;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GeneratedParserUtilBase {
  public static final int _NONE_ = 0;
  public static final int _COLLAPSE_ = 1;
  public static final Parser TRUE_CONDITION = (builder, level) -> true;

  private static final int MAX_RECURSION_LEVEL = 1000;
  private static final Map<PsiBuilder, State> ourStates = Collections.synchronizedMap(new WeakHashMap<>());

  @FunctionalInterface
  public interface Parser {
    boolean parse(@NotNull PsiBuilder builder, int level);
  }

  private record Frame(int modifiers, @Nullable IElementType type, boolean[] errorReported) {
  }

  private static final class State {
    private final TokenSet[] myExtendsSets;
    private final Deque<Frame> myFrames = new ArrayDeque<>();
    private int myLastErrorPosition = -1;

    private State(TokenSet[] extendsSets) {
      myExtendsSets = extendsSets;
    }
  }

  private static @NotNull State state(@NotNull PsiBuilder builder) {
    return ourStates.computeIfAbsent(builder, b -> new State(new TokenSet[0]));
  }

  /**
   * Returns the builder itself and keeps its state in ourStates, unlike the host's version, which
   * returns a wrapping builder that holds that state.
   */
  public static @NotNull PsiBuilder adapt_builder_(@NotNull IElementType root, @NotNull PsiBuilder builder, @NotNull PsiParser parser,
                                                   TokenSet @NotNull [] extendsSets) {
    ourStates.put(builder, new State(extendsSets));
    return builder;
  }

  public static @NotNull TokenSet create_token_set_(IElementType @NotNull ... types) {
    return TokenSet.create(types);
  }

  public static boolean recursion_guard_(@NotNull PsiBuilder builder, int level, @NotNull String funcName) {
    if (level <= MAX_RECURSION_LEVEL) return true;
    builder.error("Maximum recursion level (" + MAX_RECURSION_LEVEL + ") reached in '" + funcName + "'");
    return false;
  }

  public static int current_position_(@NotNull PsiBuilder builder) {
    return builder.rawTokenIndex();
  }

  /**
   * False when a loop's pass left the position where it was, which would otherwise spin forever.
   */
  public static boolean empty_element_parsed_guard_(@NotNull PsiBuilder builder, @NotNull String funcName, int position) {
    // Gives false without reporting anything, unlike the host's version, which also adds an error
    // node naming funcName.
    return position != current_position_(builder);
  }

  public static boolean nextTokenIs(@NotNull PsiBuilder builder, @NotNull IElementType type) {
    return builder.getTokenType() == type;
  }

  /**
   * frameName is ignored, unlike the host's version, which uses it to say in error messages what
   * was expected.
   */
  public static boolean nextTokenIs(@NotNull PsiBuilder builder, @NotNull String frameName, IElementType @NotNull ... types) {
    IElementType current = builder.getTokenType();
    for (IElementType type : types) {
      if (current == type) return true;
    }
    return false;
  }

  public static boolean consumeToken(@NotNull PsiBuilder builder, @NotNull IElementType type) {
    if (builder.getTokenType() != type) return false;
    builder.advanceLexer();
    return true;
  }

  /**
   * Matches the token by its text, in any case, whatever its type.
   */
  public static boolean consumeToken(@NotNull PsiBuilder builder, @NotNull String text) {
    if (!text.equalsIgnoreCase(builder.getTokenText())) return false;
    builder.advanceLexer();
    return true;
  }

  /**
   * True when all the tokens follow in order; when at least pin of them matched but not all, the
   * rest is reported missing and the result is still true.
   */
  public static boolean consumeTokens(@NotNull PsiBuilder builder, int pin, IElementType @NotNull ... types) {
    for (int i = 0; i < types.length; i++) {
      if (!consumeToken(builder, types[i])) {
        if (pin <= 0 || i < pin) return false;
        report_error_(builder, false);
        return true;
      }
    }
    return true;
  }

  /**
   * Reports a failed part as an error node where the parse stands, once a position.
   */
  public static boolean report_error_(@NotNull PsiBuilder builder, boolean result) {
    if (!result) reportError(builder);
    return result;
  }

  private static void reportError(@NotNull PsiBuilder builder) {
    State state = state(builder);
    Frame frame = state.myFrames.peek();
    if (frame != null) frame.errorReported()[0] = true;
    if (state.myLastErrorPosition == builder.rawTokenIndex()) return;
    state.myLastErrorPosition = builder.rawTokenIndex();
    String text = builder.getTokenText();
    builder.error(text == null ? "Unexpected end of input" : text.isBlank() ? "Unexpected end of line" : "Unexpected '" + text + "'");
  }

  public static @NotNull PsiBuilder.Marker enter_section_(@NotNull PsiBuilder builder) {
    return builder.mark();
  }

  public static @NotNull PsiBuilder.Marker enter_section_(@NotNull PsiBuilder builder, int level, int modifiers) {
    return enter_section_(builder, level, modifiers, null, null);
  }

  public static @NotNull PsiBuilder.Marker enter_section_(@NotNull PsiBuilder builder, int level, int modifiers, @Nullable String frameName) {
    return enter_section_(builder, level, modifiers, null, frameName);
  }

  public static @NotNull PsiBuilder.Marker enter_section_(@NotNull PsiBuilder builder, int level, int modifiers,
                                                          @Nullable IElementType type, @Nullable String frameName) {
    state(builder).myFrames.push(new Frame(modifiers, type, new boolean[1]));
    return builder.mark();
  }

  /**
   * Closes a plain section: done with the type, or dropped without one, when it matched; rolled
   * back when it did not.
   */
  public static void exit_section_(@NotNull PsiBuilder builder, @NotNull PsiBuilder.Marker marker, @Nullable IElementType type, boolean result) {
    if (!result) {
      marker.rollbackTo();
    }
    else if (type != null) {
      marker.done(type);
    }
    else {
      marker.drop();
    }
  }

  public static void exit_section_(@NotNull PsiBuilder builder, int level, @NotNull PsiBuilder.Marker marker, boolean result, boolean pinned,
                                   @Nullable Parser eatMore) {
    exit_section_(builder, level, marker, null, result, pinned, eatMore);
  }

  public static void exit_section_(@NotNull PsiBuilder builder, int level, @NotNull PsiBuilder.Marker marker, @Nullable IElementType type,
                                   boolean result, boolean pinned, @Nullable Parser eatMore) {
    State state = state(builder);
    Frame frame = state.myFrames.pop();
    if (type == null) type = frame.type();
    if (!result && !pinned) {
      marker.rollbackTo();
      return;
    }
    if (!result && !frame.errorReported()[0]) reportError(builder);
    if (eatMore != null) recover(builder, level, eatMore);
    if (type == null) {
      marker.drop();
      return;
    }
    PsiBuilder.Marker child = (frame.modifiers() & _COLLAPSE_) != 0 ? builder.getFirstDoneChild(marker) : null;
    if (child != null && extendsEachOther(state, type, child.getTokenType())) {
      type = child.getTokenType();
      child.drop();
    }
    marker.done(type);
  }

  // The tokens the condition accepts, eaten into an error node, unless an error already stands
  // where they start.
  private static void recover(@NotNull PsiBuilder builder, int level, @NotNull Parser eatMore) {
    if (builder.eof() || !eatMore.parse(builder, level + 1)) return;
    String text = builder.getTokenText();
    boolean reported = state(builder).myLastErrorPosition == builder.rawTokenIndex();
    PsiBuilder.Marker marker = builder.mark();
    do {
      builder.advanceLexer();
    }
    while (!builder.eof() && eatMore.parse(builder, level + 1));
    if (reported) {
      marker.drop();
    }
    else {
      marker.error("Unexpected '" + text + "'");
    }
  }

  private static boolean extendsEachOther(@NotNull State state, @NotNull IElementType type, @Nullable IElementType other) {
    if (type == other) return true;
    for (TokenSet set : state.myExtendsSets) {
      if (set.contains(type) && set.contains(other)) return true;
    }
    return false;
  }
}
