// Stand-in for the host IDE's Document: the text of a file with its line structure.
package com.intellij.openapi.editor;

public interface Document {
  String getText();

  /** Replaces the whole text; the stand-in's documents show the files as read and refuse. */
  default void setText(CharSequence text) {
    throw new com.intellij.util.IncorrectOperationException("the stand-in's documents cannot be changed");
  }

  int getLineNumber(int offset);

  default CharSequence getCharsSequence() {
    return getText();
  }

  default String getText(com.intellij.openapi.util.TextRange range) {
    return range.substring(getText());
  }

  default int getTextLength() {
    return getText().length();
  }

  /** Inserts text at the offset; the stand-in's documents of files are read-only and refuse. */
  default void insertString(int offset, CharSequence s) {
    throw new UnsupportedOperationException("the document is read-only");
  }

  default void deleteString(int startOffset, int endOffset) {
    throw new UnsupportedOperationException("the document is read-only");
  }

  default void replaceString(int startOffset, int endOffset, CharSequence s) {
    throw new UnsupportedOperationException("the document is read-only");
  }
}
