// Stand-in for the host IDE's PsiBuilderImpl: lexes a text, records the markers a parser sets and builds the syntax tree from them.
package com.intellij.lang.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PsiBuilderImpl extends UserDataHolderBase implements PsiBuilder {
  private final Project myProject;
  private final CharSequence myText;
  private final TokenSet myWhitespaces;
  private final TokenSet myComments;
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<Integer> myStarts = new ArrayList<>();
  private final List<Integer> myEnds = new ArrayList<>();
  private final List<Event> myEvents = new ArrayList<>();
  private int myCurrent;
  private MarkerImpl myLatestDone;
  private WhitespaceSkippedCallback myWhitespaceCallback;

  public PsiBuilderImpl(Project project, ParserDefinition definition, Lexer lexer, CharSequence text) {
    myProject = project;
    myText = text;
    myWhitespaces = definition == null ? TokenSet.EMPTY : definition.getWhitespaceTokens();
    myComments = definition == null ? TokenSet.EMPTY : definition.getCommentTokens();
    lexer.start(text, 0, text.length(), 0);
    while (lexer.getTokenType() != null) {
      myTypes.add(lexer.getTokenType());
      myStarts.add(lexer.getTokenStart());
      myEnds.add(lexer.getTokenEnd());
      lexer.advance();
    }
    skipWhitespace();
  }

  private boolean isWhitespace(int index) {
    IElementType type = myTypes.get(index);
    return type == TokenType.WHITE_SPACE || myWhitespaces.contains(type) || myComments.contains(type);
  }

  private void skipWhitespace() {
    while (myCurrent < myTypes.size() && isWhitespace(myCurrent)) {
      if (myWhitespaceCallback != null) {
        myWhitespaceCallback.onSkip(myTypes.get(myCurrent), myStarts.get(myCurrent), myEnds.get(myCurrent));
      }
      myCurrent++;
    }
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public CharSequence getOriginalText() {
    return myText;
  }

  @Override
  public IElementType getTokenType() {
    return eof() ? null : myTypes.get(myCurrent);
  }

  @Override
  public String getTokenText() {
    return eof() ? null : myText.subSequence(myStarts.get(myCurrent), myEnds.get(myCurrent)).toString();
  }

  @Override
  public int getCurrentOffset() {
    return eof() ? myText.length() : myStarts.get(myCurrent);
  }

  @Override
  public void advanceLexer() {
    if (eof()) return;
    myCurrent++;
    skipWhitespace();
  }

  @Override
  public boolean eof() {
    return myCurrent >= myTypes.size();
  }

  @Override
  public IElementType lookAhead(int steps) {
    int index = myCurrent;
    while (index < myTypes.size()) {
      if (!isWhitespace(index)) {
        if (steps == 0) return myTypes.get(index);
        steps--;
      }
      index++;
    }
    return null;
  }

  @Override
  public IElementType rawLookup(int steps) {
    int index = myCurrent + steps;
    return index < 0 || index >= myTypes.size() ? null : myTypes.get(index);
  }

  @Override
  public int rawTokenTypeStart(int steps) {
    int index = myCurrent + steps;
    if (index < 0) return 0;
    return index >= myTypes.size() ? myText.length() : myStarts.get(index);
  }

  @Override
  public int rawTokenIndex() {
    return myCurrent;
  }

  @Override
  public void remapCurrentToken(IElementType type) {
    if (!eof()) myTypes.set(myCurrent, type);
  }

  @Override
  public void setWhitespaceSkippedCallback(WhitespaceSkippedCallback callback) {
    myWhitespaceCallback = callback;
  }

  @Override
  public Marker mark() {
    MarkerImpl marker = new MarkerImpl(myCurrent);
    myEvents.add(marker.myStart);
    return marker;
  }

  @Override
  public void error(String messageText) {
    mark().error(messageText);
  }

  /** The marker that was done last, for parsers that wrap what they just parsed. */
  public Marker getLatestDoneMarker() {
    return myLatestDone;
  }

  /**
   * This stub ignores the flag, unlike IntelliJ, where debug mode turns on checks of how markers
   * nest when they are done.
   */
  @Override
  public void setDebugMode(boolean dbgMode) {
  }

  /** The end of a node that closes at the current token: the whitespace before that token stays outside. */
  private int doneIndex(int start, int end) {
    while (end > start && isWhitespace(end - 1)) end--;
    return end;
  }

  @Override
  public ASTNode getTreeBuilt() {
    CompositeElement root = null;
    Deque<TreeElement> stack = new ArrayDeque<>();
    int lexeme = 0;
    for (Event event : myEvents) {
      if (event.myStartEvent) {
        if (root != null) {
          if (stack.isEmpty()) stack.push(root);
          while (lexeme < event.myIndex) addToken(stack.peek(), lexeme++);
        }
        CompositeElement node = new CompositeElement(event.myMarker.myType == null ? TokenType.ERROR_ELEMENT : event.myMarker.myType);
        // The message is kept as user data under ERROR_MESSAGE on the composite node in this stub,
        // whereas IntelliJ builds an error element that holds the message as its description.
        if (event.myMarker.myErrorMessage != null) node.putUserData(ERROR_MESSAGE, event.myMarker.myErrorMessage);
        if (root == null) root = node;
        else ((CompositeElement)stack.peek()).rawAddChildren(node);
        stack.push(node);
      }
      else if (!stack.isEmpty()) {
        if (stack.size() > 1) {
          while (lexeme < event.myIndex) addToken(stack.peek(), lexeme++);
        }
        TreeElement done = stack.pop();
        if (event.myMarker.myCollapsed && done instanceof CompositeElement composite && stack.peek() instanceof CompositeElement parent) {
          collapse(parent, composite);
        }
      }
    }
    // In this stub, a parse that set no marker gets an empty error root, and tokens left after the
    // root's end are added to the root. IntelliJ reports both cases as parser errors instead.
    if (root == null) root = new CompositeElement(TokenType.ERROR_ELEMENT);
    while (lexeme < myTypes.size()) addToken(root, lexeme++);
    setOffsets(root, 0);
    return root;
  }

  /** The message of an error node, kept on the node. */
  public static final com.intellij.openapi.util.Key<String> ERROR_MESSAGE = com.intellij.openapi.util.Key.create("psi.builder.error");

  private void addToken(TreeElement parent, int index) {
    ((CompositeElement)parent).rawAddChildren(new LeafElement(myTypes.get(index), myText.subSequence(myStarts.get(index), myEnds.get(index))));
  }

  /** Replaces a collapsed node by one token of its type and text. */
  private static void collapse(CompositeElement parent, CompositeElement node) {
    parent.replaceChild(node, new LeafElement(node.getElementType(), node.getText()));
  }

  private static int setOffsets(ASTNode node, int offset) {
    if (node instanceof TreeElement tree) tree.setStartOffset(offset);
    int current = offset;
    for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      current = setOffsets(child, current);
    }
    return node.getFirstChildNode() == null ? offset + node.getTextLength() : current;
  }

  private static final class Event {
    final MarkerImpl myMarker;
    final boolean myStartEvent;
    int myIndex;

    Event(MarkerImpl marker, boolean start, int index) {
      myMarker = marker;
      myStartEvent = start;
      myIndex = index;
    }
  }

  private final class MarkerImpl implements Marker {
    final Event myStart;
    Event myDone;
    IElementType myType;
    String myErrorMessage;
    boolean myCollapsed;

    MarkerImpl(int index) {
      myStart = new Event(this, true, index);
    }

    @Override
    public Marker precede() {
      MarkerImpl marker = new MarkerImpl(myStart.myIndex);
      myEvents.add(myEvents.indexOf(myStart), marker.myStart);
      return marker;
    }

    @Override
    public void drop() {
      myEvents.remove(myStart);
      if (myDone != null) myEvents.remove(myDone);
    }

    @Override
    public void rollbackTo() {
      int at = myEvents.indexOf(myStart);
      if (at >= 0) myEvents.subList(at, myEvents.size()).clear();
      myCurrent = myStart.myIndex;
      if (myLatestDone != null && !myEvents.contains(myLatestDone.myStart)) myLatestDone = null;
    }

    @Override
    public void done(IElementType type) {
      myType = type;
      myDone = new Event(this, false, doneIndex(myStart.myIndex, myCurrent));
      myEvents.add(myDone);
      myLatestDone = this;
    }

    @Override
    public void collapse(IElementType type) {
      myCollapsed = true;
      done(type);
    }

    @Override
    public void doneBefore(IElementType type, Marker before) {
      myType = type;
      MarkerImpl b = (MarkerImpl)before;
      myDone = new Event(this, false, doneIndex(myStart.myIndex, b.myStart.myIndex));
      myEvents.add(myEvents.indexOf(b.myStart), myDone);
      myLatestDone = this;
    }

    @Override
    public void doneBefore(IElementType type, Marker before, String errorMessage) {
      MarkerImpl error = new MarkerImpl(((MarkerImpl)before).myStart.myIndex);
      myEvents.add(myEvents.indexOf(((MarkerImpl)before).myStart), error.myStart);
      error.myErrorMessage = errorMessage;
      error.myDone = new Event(error, false, error.myStart.myIndex);
      myEvents.add(myEvents.indexOf(((MarkerImpl)before).myStart), error.myDone);
      doneBefore(type, before);
    }

    @Override
    public void error(String message) {
      myErrorMessage = message;
      done(TokenType.ERROR_ELEMENT);
    }

    @Override
    public void errorBefore(String message, Marker before) {
      myErrorMessage = message;
      doneBefore(TokenType.ERROR_ELEMENT, before);
    }

    @Override
    public IElementType getTokenType() {
      return myType;
    }

    /** The range of this marker in tokens, for parsers that compare what two markers cover. */
    int startIndex() {
      return myStart.myIndex;
    }

    int endIndex() {
      return myDone == null ? -1 : myDone.myIndex;
    }

    /**
     * This stub ignores the binders, unlike IntelliJ, where they decide which whitespace and
     * comments at a node's edges go inside it. Here a node always starts at its marker's token,
     * and doneIndex always leaves trailing whitespace and comments out.
     */
    @Override
    public void setCustomEdgeTokenBinders(WhitespacesAndCommentsBinder left, WhitespacesAndCommentsBinder right) {
    }
  }

  /** Whether two done markers cover the same tokens. */
  public static boolean sameRange(Marker a, Marker b) {
    return a instanceof MarkerImpl x && b instanceof MarkerImpl y && x.startIndex() == y.startIndex() && x.endIndex() == y.endIndex();
  }
}
