// Stand-in for the host IDE's EditorEx: the editor with the extended API of the platform's own editors.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;

public interface EditorEx extends Editor {
  void setViewer(boolean isViewer);
}
