// Stand-in for the host's tree builder. It walks a lexer's tokens, white space skipped, while the
// parser opens markers and closes them as nodes, drops them, or rolls the tokens back to them.
// The markers are kept in the order they were opened and closed; getTreeBuilt turns them into a
// tree of ASTNodes over every token. A node ends at its last token, so white space after it
// belongs to the node around it; an empty node sits right after the token before it.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PsiBuilder {
  private final CharSequence myText;
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<Integer> myStarts = new ArrayList<>();
  // Each marker where it was opened, and a DoneEvent where it was done.
  private final List<Object> myProduction = new ArrayList<>();
  private int myCurrent;

  public PsiBuilder(@NotNull Lexer lexer, @NotNull CharSequence text) {
    myText = text;
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      myTypes.add(lexer.getTokenType());
      myStarts.add(lexer.getTokenStart());
    }
    myStarts.add(text.length());
    skipWhiteSpace();
  }

  public interface Marker {
    void done(@NotNull IElementType type);

    /**
     * Removes the marker, open or done; what it held goes to the marker around it.
     */
    void drop();

    void rollbackTo();

    void error(@NotNull String message);

    /**
     * The type the marker was done with, null while it is open.
     */
    @Nullable IElementType getTokenType();
  }

  /**
   * Only TokenType.WHITE_SPACE is skipped, unlike the host's builder, which also skips the white
   * space and comment tokens that its parser definition names.
   */
  private void skipWhiteSpace() {
    while (myCurrent < myTypes.size() && myTypes.get(myCurrent) == TokenType.WHITE_SPACE) myCurrent++;
  }

  public @Nullable IElementType getTokenType() {
    return eof() ? null : myTypes.get(myCurrent);
  }

  public @Nullable String getTokenText() {
    return eof() ? null : myText.subSequence(myStarts.get(myCurrent), myStarts.get(myCurrent + 1)).toString();
  }

  /**
   * The type of the token that many tokens ahead, white space not counted; null past the end.
   */
  public @Nullable IElementType lookAhead(int steps) {
    int i = myCurrent;
    for (int n = 0; i < myTypes.size(); i++) {
      if (myTypes.get(i) != TokenType.WHITE_SPACE && n++ == steps) return myTypes.get(i);
    }
    return null;
  }

  public void advanceLexer() {
    if (eof()) return;
    myCurrent++;
    skipWhiteSpace();
  }

  public boolean eof() {
    return myCurrent >= myTypes.size();
  }

  public int rawTokenIndex() {
    return myCurrent;
  }

  public @NotNull Marker mark() {
    StartMarker marker = new StartMarker(myCurrent);
    myProduction.add(marker);
    return marker;
  }

  /**
   * An empty error node at the current token.
   */
  public void error(@NotNull String message) {
    mark().error(message);
  }

  /**
   * The first marker directly inside this one when it is done and starts where this one does.
   */
  public @Nullable Marker getFirstDoneChild(@NotNull Marker parent) {
    int i = myProduction.indexOf(parent);
    if (i < 0 || i + 1 >= myProduction.size()) return null;
    return myProduction.get(i + 1) instanceof StartMarker child && child.myType != null && child.myStart == ((StartMarker)parent).myStart
           ? child : null;
  }

  // After the last token before the current one that is not white space, but not before from.
  private int lastTokenEnd(int from) {
    int end = myCurrent;
    while (end > from && myTypes.get(end - 1) == TokenType.WHITE_SPACE) end--;
    return end;
  }

  private record DoneEvent(StartMarker marker) {
  }

  private final class StartMarker implements Marker {
    private int myStart;
    private int myEnd;
    private IElementType myType;
    private String myMessage;

    private StartMarker(int start) {
      myStart = start;
    }

    @Override
    public void done(@NotNull IElementType type) {
      boolean empty = myStart == myCurrent;
      myType = type;
      myEnd = lastTokenEnd(empty ? 0 : myStart);
      if (empty) myStart = myEnd;
      myProduction.add(new DoneEvent(this));
    }

    @Override
    public void drop() {
      myProduction.remove(this);
      myProduction.remove(new DoneEvent(this));
    }

    @Override
    public void rollbackTo() {
      myProduction.subList(myProduction.indexOf(this), myProduction.size()).clear();
      myCurrent = myStart;
    }

    @Override
    public void error(@NotNull String message) {
      myMessage = message;
      done(TokenType.ERROR_ELEMENT);
    }

    @Override
    public @Nullable IElementType getTokenType() {
      return myType;
    }
  }

  /**
   * The tree of the done markers, the first of them the root over the whole text, with each token
   * a leaf in the innermost node around it.
   */
  public @NotNull ASTNode getTreeBuilt() {
    Deque<ASTNode> stack = new ArrayDeque<>();
    ASTNode root = null;
    int token = 0;
    for (Object entry : myProduction) {
      if (entry instanceof StartMarker marker) {
        if (marker.myType == null) continue;
        if (root == null) {
          root = new ASTNode(marker.myType, myText, 0, myText.length(), marker.myMessage);
        }
        else {
          token = addTokens(stack.element(), token, marker.myStart);
          ASTNode node = new ASTNode(marker.myType, myText, myStarts.get(marker.myStart), myStarts.get(marker.myEnd), marker.myMessage);
          stack.element().addChild(node);
          stack.push(node);
          continue;
        }
        stack.push(root);
      }
      else {
        StartMarker marker = ((DoneEvent)entry).marker();
        token = addTokens(stack.pop(), token, stack.isEmpty() ? myTypes.size() : marker.myEnd);
      }
    }
    if (root == null) throw new IllegalStateException("no root marker was done");
    return root;
  }

  private int addTokens(@NotNull ASTNode parent, int from, int to) {
    for (; from < to; from++) {
      parent.addChild(new ASTNode(myTypes.get(from), myText, myStarts.get(from), myStarts.get(from + 1), null));
    }
    return from;
  }
}
