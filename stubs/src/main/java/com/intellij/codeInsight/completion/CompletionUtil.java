// Stand-in for the host IDE's CompletionUtil: maps an element of the completion copy of a file back to the original file.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class CompletionUtil {
  private CompletionUtil() {
  }

  /** The outermost element of the same class at the same range in the original file, or null when the element is not in a copy. */
  public static <T extends PsiElement> T getOriginalElement(T psi) {
    PsiFile file = psi.getContainingFile();
    if (file == null) return null;
    PsiFile original = file.getOriginalFile();
    TextRange range = psi.getTextRange();
    if (original == null || original == file || range == null) return null;
    @SuppressWarnings("unchecked") Class<T> aClass = (Class<T>)psi.getClass();
    PsiElement element = original;
    while (element != null) {
      TextRange elementRange = element.getTextRange();
      if (aClass.isInstance(element) && range.equals(elementRange)) return aClass.cast(element);
      PsiElement next = null;
      for (PsiElement child : element.getChildren()) {
        TextRange childRange = child.getTextRange();
        if (childRange != null && childRange.contains(range)) {
          next = child;
          break;
        }
      }
      element = next;
    }
    return null;
  }

  public static <T extends PsiElement> T getOriginalOrSelf(T psi) {
    T original = getOriginalElement(psi);
    return original == null ? psi : original;
  }
}
