// Stand-in for the host IDE's TextEditor: a file editor that shows the file's text in an editor.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;

public interface TextEditor extends FileEditor {
  Editor getEditor();
}
