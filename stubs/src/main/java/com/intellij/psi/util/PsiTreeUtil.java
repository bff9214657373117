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

  /** Like {@link #getParentOfType(PsiElement, Class, boolean)}, but gives up (null) on reaching an element of a stop class. */
  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict,
                                                         Class<? extends PsiElement>... stopAt) {
    if (element == null) return null;
    PsiElement current = strict ? element.getParent() : element;
    while (current != null && !aClass.isInstance(current)) {
      for (Class<? extends PsiElement> stop : stopAt) {
        if (stop.isInstance(current)) return null;
      }
      if (current instanceof PsiFile) return null;
      current = current.getParent();
    }
    return aClass.cast(current);
  }

  /** The nearest strict context (the element that holds this one, e.g. an injection host) of the class, or null. */
  public static <T extends PsiElement> T getContextOfType(PsiElement element, Class<T> aClass) {
    return getContextOfType(element, aClass, true);
  }

  public static <T extends PsiElement> T getContextOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    PsiElement current = strict ? element.getContext() : element;
    while (current != null && !aClass.isInstance(current)) {
      if (current instanceof PsiFile) return null;
      current = current.getContext();
    }
    return aClass.cast(current);
  }

  /** The direct children of the class, in order; null when there are none (as in the host). */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T[] getChildrenOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    java.util.List<T> result = new java.util.ArrayList<>();
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
    }
    return result.isEmpty() ? null : result.toArray((T[])java.lang.reflect.Array.newInstance(aClass, result.size()));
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

  public static <T extends PsiElement> T getNonStrictParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, aClass, false);
  }

  /** The first element of the class among the element's descendants (depth first, the element itself excluded). */
  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
      T found = findChildOfType(child, aClass);
      if (found != null) return found;
    }
    return null;
  }

  public static <T extends PsiElement> java.util.Collection<T> findChildrenOfType(PsiElement element, Class<T> aClass) {
    java.util.List<T> result = new java.util.ArrayList<>();
    if (element == null) return result;
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
      result.addAll(findChildrenOfType(child, aClass));
    }
    return result;
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  /** Whether the ancestor is a parent of the element (or, unless strict, the element itself). */
  public static boolean isAncestor(com.intellij.psi.PsiElement ancestor, com.intellij.psi.PsiElement element, boolean strict) {
    if (ancestor == null || element == null) return false;
    com.intellij.psi.PsiElement current = strict ? element.getParent() : element;
    while (current != null) {
      if (current.equals(ancestor)) return true;
      if (current instanceof com.intellij.psi.PsiFile) return false;
      current = current.getParent();
    }
    return false;
  }
}
