// Stand-in for the host IDE's PsiDocumentManager: the text document of a PSI file.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.PsiDocumentManagerImpl;

public abstract class PsiDocumentManager {
  public static PsiDocumentManager getInstance(Project project) {
    PsiDocumentManager registered = project.getService(PsiDocumentManager.class);
    return registered != null ? registered : project.getService(PsiDocumentManagerImpl.class);
  }

  public abstract Document getDocument(PsiFile file);

  /** The PSI file whose document it is; null for a document of no file. */
  public abstract PsiFile getPsiFile(Document document);

  /** Brings the PSI of the document's file up to its text. */
  public abstract void commitDocument(Document document);

  public void commitAllDocuments() {
  }

  /** Runs the PSI changes that wait for the document; the stand-in makes none wait. */
  public void doPostponedOperationsAndUnblockDocument(Document document) {
  }
}
