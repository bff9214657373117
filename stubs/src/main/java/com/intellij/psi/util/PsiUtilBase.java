// Stand-in for the host IDE's PsiUtilBase: PSI helpers; the original of an element is the element itself for files read from disk.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class PsiUtilBase {
  /** The element of the original file that a copy (made for completion) stands for; elements of original files are their own. */
  public static <T extends PsiElement> T getOriginalElement(T psiElement, Class<? extends T> elementClass) {
    PsiFile file = psiElement.getContainingFile();
    if (file == null || file.getOriginalFile() == file) return psiElement;
    PsiElement original = PsiTreeUtil.getParentOfType(findAt(file.getOriginalFile(), psiElement), elementClass, false);
    return original == null ? psiElement : elementClass.cast(original);
  }

  private static PsiElement findAt(PsiFile file, PsiElement element) {
    int offset = element.getTextRange() == null ? -1 : element.getTextRange().getStartOffset();
    for (PsiElement e = file; e != null; ) {
      PsiElement next = null;
      for (PsiElement child : e.getChildren()) {
        if (child.getTextRange() != null && child.getTextRange().containsOffset(offset)) {
          next = child;
          break;
        }
      }
      if (next == null) return e;
      e = next;
    }
    return null;
  }

  /** The PSI element under the editor's caret; null when the editor shows no file. */
  public static com.intellij.psi.PsiElement getElementAtCaret(com.intellij.openapi.editor.Editor editor) {
    com.intellij.openapi.project.Project project = editor.getProject();
    if (project == null) return null;
    com.intellij.psi.PsiFile file = com.intellij.psi.PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
    return file == null ? null : file.findElementAt(editor.getCaretModel().getOffset());
  }
}
