// Stand-in for the host IDE's PsiUtil: package names and type arguments of Java PSI.
package com.intellij.psi.util;

import com.intellij.psi.CommonClassNames;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

public final class PsiUtil {
  private PsiUtil() {
  }

  /** The package of the class's file; for a class without a Java file, the part of its qualified name before the top-level class. */
  public static String getPackageName(PsiClass aClass) {
    PsiClass topLevel = aClass;
    while (topLevel.getContainingClass() != null) topLevel = topLevel.getContainingClass();
    PsiFile file = topLevel.getContainingFile();
    if (file instanceof PsiClassOwner owner) return owner.getPackageName();
    String qualifiedName = topLevel.getQualifiedName();
    if (qualifiedName == null) return null;
    int dot = qualifiedName.lastIndexOf('.');
    return dot < 0 ? "" : qualifiedName.substring(0, dot);
  }

  /** The element type of an Iterable type (e.g. Foo of List<Foo>). */
  public static PsiType extractIterableTypeParameter(PsiType psiType, boolean eraseTypeParameter) {
    return substituteTypeParameter(psiType, CommonClassNames.JAVA_LANG_ITERABLE, 0, eraseTypeParameter);
  }

  /**
   * The type argument at the index that the type gives (directly or through its super types) to the super class of that
   * name, e.g. V of Map<K, V> for index 1; null when the type does not extend it. For a raw use the erasure
   * (java.lang.Object) is answered when eraseTypeParameter is true, else null.
   */
  public static PsiType substituteTypeParameter(PsiType psiType, String superClass, int typeParamIndex, boolean eraseTypeParameter) {
    if (!(psiType instanceof PsiClassType)) return null;
    Deque<PsiType> queue = new ArrayDeque<>();
    Set<String> visited = new HashSet<>();
    queue.add(psiType);
    while (!queue.isEmpty()) {
      PsiType current = queue.poll();
      if (!visited.add(current.getCanonicalText())) continue;
      if (current instanceof PsiClassType classType) {
        PsiClass resolved = classType.resolve();
        if (resolved != null && superClass.equals(resolved.getQualifiedName())) {
          PsiType[] parameters = classType.getParameters();
          if (typeParamIndex < parameters.length) return parameters[typeParamIndex];
          return eraseTypeParameter ? javaLangObject(resolved) : null;
        }
      }
      queue.addAll(java.util.List.of(current.getSuperTypes()));
    }
    return null;
  }

  private static PsiType javaLangObject(PsiClass context) {
    PsiClass object = JavaPsiFacade.getInstance(context.getProject())
      .findClass(CommonClassNames.JAVA_LANG_OBJECT, GlobalSearchScope.allScope(context.getProject()));
    return object == null ? null : PsiTypesUtil.getClassType(object);
  }

  /** The class of a class type with the substitution of its type parameters; an empty result for other types. */
  public static PsiClassType.ClassResolveResult resolveGenericsClassInType(PsiType type) {
    if (type instanceof PsiClassType classType) return classType.resolveGenerics();
    return new PsiClassType.ClassResolveResult() {
      @Override
      public PsiClass getElement() {
        return null;
      }

      @Override
      public com.intellij.psi.PsiSubstitutor getSubstitutor() {
        return com.intellij.psi.PsiSubstitutor.EMPTY;
      }
    };
  }

  /** The Java language level of the element's code; the stand-in reads every file at the highest level. */
  public static com.intellij.pom.java.LanguageLevel getLanguageLevel(com.intellij.psi.PsiElement element) {
    return com.intellij.pom.java.LanguageLevel.HIGHEST;
  }

  public static com.intellij.pom.java.LanguageLevel getLanguageLevel(com.intellij.openapi.project.Project project) {
    return com.intellij.pom.java.LanguageLevel.HIGHEST;
  }
}
