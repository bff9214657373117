// Stand-in for the host IDE's PsiTreeUtil: walks parents, siblings and children of PSI elements by class.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class PsiTreeUtil {
  private PsiTreeUtil() {
  }

  /** The nearest strict ancestor of the class, not looking above a file. */
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, aClass, true);
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    PsiElement current = strict ? element.getParent() : element;
    while (current != null && !aClass.isInstance(current)) {
      if (current instanceof PsiFile) return null;
      current = current.getParent();
    }
    return aClass.cast(current);
  }

  public static <T extends PsiElement> T getNextSiblingOfType(PsiElement sibling, Class<T> aClass) {
    if (sibling == null) return null;
    for (PsiElement next = sibling.getNextSibling(); next != null; next = next.getNextSibling()) {
      if (aClass.isInstance(next)) return aClass.cast(next);
    }
    return null;
  }

  public static <T extends PsiElement> T getPrevSiblingOfType(PsiElement sibling, Class<T> aClass) {
    if (sibling == null) return null;
    for (PsiElement prev = sibling.getPrevSibling(); prev != null; prev = prev.getPrevSibling()) {
      if (aClass.isInstance(prev)) return aClass.cast(prev);
    }
    return null;
  }
}
