// Stand-in for the host IDE's InheritanceUtil: whether a class or type extends or implements another, walking supers.
package com.intellij.psi.util;

import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public final class InheritanceUtil {
  private InheritanceUtil() {
  }

  public static boolean isInheritor(PsiType type, String baseClassName) {
    return type instanceof PsiClassType classType && isInheritor(classType.resolve(), false, baseClassName);
  }

  /** Whether the class (unless strict, the class itself too) extends or implements the class of that name. */
  public static boolean isInheritor(PsiClass psiClass, boolean strict, String baseClassName) {
    if (psiClass == null || baseClassName == null) return false;
    if (!strict && baseClassName.equals(psiClass.getQualifiedName())) return true;
    if (CommonClassNames.JAVA_LANG_OBJECT.equals(baseClassName)) return !baseClassName.equals(psiClass.getQualifiedName());
    return anySuper(psiClass, superClass -> baseClassName.equals(superClass.getQualifiedName()));
  }

  public static boolean isInheritorOrSelf(PsiClass candidate, PsiClass baseClass, boolean checkDeep) {
    if (candidate == null || baseClass == null) return false;
    if (isSame(candidate, baseClass)) return true;
    if (!checkDeep) {
      for (PsiClass superClass : candidate.getSupers()) {
        if (isSame(superClass, baseClass)) return true;
      }
      return false;
    }
    return anySuper(candidate, superClass -> isSame(superClass, baseClass));
  }

  private static boolean isSame(PsiClass class1, PsiClass class2) {
    if (class1.equals(class2)) return true;
    String name = class1.getQualifiedName();
    return name != null && Objects.equals(name, class2.getQualifiedName());
  }

  /** Whether a class above the given one (not itself) matches. */
  private static boolean anySuper(PsiClass psiClass, Predicate<PsiClass> condition) {
    Set<String> visited = new HashSet<>();
    Deque<PsiClass> queue = new ArrayDeque<>();
    for (PsiClass superClass : psiClass.getSupers()) queue.add(superClass);
    while (!queue.isEmpty()) {
      PsiClass current = queue.poll();
      String name = current.getQualifiedName();
      if (!visited.add(name != null ? name : String.valueOf(System.identityHashCode(current)))) continue;
      if (condition.test(current)) return true;
      for (PsiClass superClass : current.getSupers()) queue.add(superClass);
    }
    return false;
  }

  /** Whether the class is the named class or inherits from it. */
  public static boolean isInheritor(PsiClass candidateClass, String baseClassName) {
    return isInheritor(candidateClass, false, baseClassName);
  }
}
