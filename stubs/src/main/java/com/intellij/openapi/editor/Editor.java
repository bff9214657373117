// Stand-in for the host IDE's Editor: a document shown for editing, with its caret.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

public interface Editor extends com.intellij.openapi.util.UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  Project getProject();

  boolean isViewer();

  /** The editor's data under the key; kept beside the editor by {@link EditorUserData}. */
  @Override
  default <T> T getUserData(com.intellij.openapi.util.Key<T> key) {
    return EditorUserData.get(this, key);
  }

  @Override
  default <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) {
    EditorUserData.put(this, key, value);
  }

  /** The file of the editor's document; null when the document has none. */
  default com.intellij.openapi.vfs.VirtualFile getVirtualFile() {
    com.intellij.openapi.project.Project project = getProject();
    if (project == null) return null;
    com.intellij.psi.PsiFile file = com.intellij.psi.PsiDocumentManager.getInstance(project).getPsiFile(getDocument());
    return file == null ? null : file.getVirtualFile();
  }

  /** Where the editor is scrolled to; kept beside the editor. */
  default ScrollingModel getScrollingModel() {
    return ScrollingModel.of(this);
  }
}
