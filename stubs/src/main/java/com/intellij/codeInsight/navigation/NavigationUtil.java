// Stand-in for the host IDE's NavigationUtil: opens the file of an element in an editor.
package com.intellij.codeInsight.navigation;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class NavigationUtil {
  private NavigationUtil() {
  }

  /** Opens the element's file; false when the element has no file to open. */
  public static boolean activateFileWithPsiElement(PsiElement element) {
    return activateFileWithPsiElement(element, true);
  }

  public static boolean activateFileWithPsiElement(PsiElement element, boolean searchForOpen) {
    PsiElement navigation = element.getNavigationElement();
    PsiFile file = navigation == null ? null : navigation.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    if (virtualFile == null || element.getProject() == null) return false;
    FileEditorManager.getInstance(element.getProject()).openFile(virtualFile, true);
    return true;
  }
}
