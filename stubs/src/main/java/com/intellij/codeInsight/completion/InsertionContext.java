// Stand-in for the host IDE's InsertionContext: where a completion variant was inserted (file, editor, offsets).
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class InsertionContext {
  private final PsiFile myFile;
  private final Editor myEditor;
  private final char myCompletionChar;
  private int myStartOffset;
  private int myTailOffset;

  public InsertionContext(PsiFile file, Editor editor, char completionChar, int startOffset, int tailOffset) {
    myFile = file;
    myEditor = editor;
    myCompletionChar = completionChar;
    myStartOffset = startOffset;
    myTailOffset = tailOffset;
  }

  /** The file as its document's PSI stands now: committing the document reads it into a new file. */
  public PsiFile getFile() {
    PsiFile current = myEditor == null ? null : com.intellij.psi.PsiDocumentManager.getInstance(myFile.getProject()).getPsiFile(getDocument());
    return current != null ? current : myFile;
  }

  public Editor getEditor() {
    return myEditor;
  }

  public Document getDocument() {
    return myEditor.getDocument();
  }

  public Project getProject() {
    return myFile.getProject();
  }

  public char getCompletionChar() {
    return myCompletionChar;
  }

  public int getStartOffset() {
    return myStartOffset;
  }

  public int getTailOffset() {
    return myTailOffset;
  }

  public void setTailOffset(int offset) {
    myTailOffset = offset;
  }

  /** Commits the document to the PSI. */
  public void commitDocument() {
    com.intellij.psi.PsiDocumentManager.getInstance(getProject()).commitDocument(getDocument());
  }
}
