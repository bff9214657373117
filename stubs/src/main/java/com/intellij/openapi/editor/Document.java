// Stand-in for the host IDE's Document: the text of a file with its line structure.
package com.intellij.openapi.editor;

public interface Document {
  String getText();

  int getLineNumber(int offset);
}
