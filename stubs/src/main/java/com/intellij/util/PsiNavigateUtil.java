// Stand-in for the host IDE's PsiNavigateUtil: goes to a PSI element: opens its file in the editor tabs.
package com.intellij.util;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class PsiNavigateUtil {
  private PsiNavigateUtil() {
  }

  /** Opens the file of the element's navigation element and selects it; nothing for a null or invalid element. */
  public static void navigate(PsiElement psiElement) {
    navigate(psiElement, true);
  }

  public static void navigate(PsiElement psiElement, boolean requestFocus) {
    if (psiElement == null || !psiElement.isValid()) return;
    PsiElement target = psiElement.getNavigationElement() != null ? psiElement.getNavigationElement() : psiElement;
    PsiFile file = target.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    if (virtualFile == null) return;
    FileEditorManager.getInstance(target.getProject()).openFile(virtualFile, requestFocus);
  }
}
