// Stand-in for the host IDE's TailType: what completion types after an accepted variant (a character, a space ...).
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;

public abstract class TailType {
  /** Puts the text after the variant at tailOffset and answers the offset where the caret goes. */
  public abstract int processTail(Editor editor, int tailOffset);

  public static int insertChar(Editor editor, int tailOffset, char c) {
    return insertChar(editor, tailOffset, c, true);
  }

  /** Inserts c at tailOffset unless c stands there already (when overwrite), and moves the caret past it. */
  public static int insertChar(Editor editor, int tailOffset, char c, boolean overwrite) {
    Document document = editor.getDocument();
    CharSequence text = document.getCharsSequence();
    if (!overwrite || tailOffset >= text.length() || text.charAt(tailOffset) != c) {
      document.insertString(tailOffset, String.valueOf(c));
    }
    return moveCaret(editor, tailOffset, 1);
  }

  protected static int moveCaret(Editor editor, int tailOffset, int delta) {
    int offset = tailOffset + delta;
    editor.getCaretModel().moveToOffset(offset);
    return offset;
  }

  public boolean isApplicable(com.intellij.codeInsight.completion.InsertionContext context) {
    return true;
  }

  /** A tail that types one character. */
  public static TailType createSimpleTailType(char c) {
    return new CharTailType(c);
  }

  public static class CharTailType extends TailType {
    private final char myChar;

    public CharTailType(char c) {
      myChar = c;
    }

    @Override
    public int processTail(Editor editor, int tailOffset) {
      return insertChar(editor, tailOffset, myChar);
    }

    @Override
    public String toString() {
      return "CharTailType:'" + myChar + "'";
    }
  }

  /** The tail that types a dot. */
  public static final TailType DOT = TailTypes.dotType();
}
