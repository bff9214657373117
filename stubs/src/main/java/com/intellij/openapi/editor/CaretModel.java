// Stand-in for the host IDE's CaretModel: where the caret of an editor stands.
package com.intellij.openapi.editor;

public interface CaretModel {
  int getOffset();

  void moveToOffset(int offset);

  /** Moves the caret by columns on its line; moves between lines are not supported by the stand-in's carets. */
  default void moveCaretRelatively(int columnShift, int lineShift, boolean withSelection, boolean blockSelection, boolean scrollToCaret) {
    if (lineShift != 0) throw new UnsupportedOperationException("moving the caret between lines");
    moveToOffset(getOffset() + columnShift);
  }
}
