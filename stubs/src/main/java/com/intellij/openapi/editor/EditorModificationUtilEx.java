// Stand-in for the host IDE's EditorModificationUtilEx: edits the document of an editor at its caret.
package com.intellij.openapi.editor;

public final class EditorModificationUtilEx {
  private EditorModificationUtilEx() {
  }

  /** Inserts the text at the caret and moves the caret after it; answers the new caret offset. */
  public static int insertStringAtCaret(Editor editor, String s) {
    int offset = editor.getCaretModel().getOffset();
    editor.getDocument().insertString(offset, s);
    editor.getCaretModel().moveToOffset(offset + s.length());
    return offset + s.length();
  }
}
