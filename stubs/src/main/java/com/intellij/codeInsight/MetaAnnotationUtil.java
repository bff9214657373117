// Stand-in for the host IDE's MetaAnnotationUtil: annotation types meta-annotated (directly or through others) with an annotation.
package com.intellij.codeInsight;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MetaAnnotationUtil {
  private MetaAnnotationUtil() {
  }

  /** The annotation type itself and every annotation type in the module's scope that is meta-annotated with it, at any depth. */
  public static Collection<PsiClass> getAnnotationTypesWithChildren(Module module, String annotationName, boolean includeTests) {
    // This stub searches the scope again on every call, while the host caches the collected
    // annotation types.
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, includeTests);
    PsiClass annotationClass = JavaPsiFacade.getInstance(module.getProject()).findClass(annotationName, scope);
    if (annotationClass == null || !annotationClass.isAnnotationType()) return List.of();
    Set<PsiClass> classes = new LinkedHashSet<>();
    collectClassWithChildren(annotationClass, classes, scope);
    return classes;
  }

  public static Set<String> getAnnotationNamesWithChildren(Module module, String annotationName, boolean includeTests) {
    Set<String> names = new LinkedHashSet<>();
    for (PsiClass psiClass : getAnnotationTypesWithChildren(module, annotationName, includeTests)) {
      if (psiClass.getQualifiedName() != null) names.add(psiClass.getQualifiedName());
    }
    return names;
  }

  /** Annotated with one of the annotations directly, or with an annotation that is meta-annotated with one of them. */
  public static boolean isMetaAnnotated(PsiModifierListOwner listOwner, Collection<String> annotations) {
    if (AnnotationUtil.isAnnotated(listOwner, annotations, 0)) return true;
    Set<PsiClass> visited = new HashSet<>();
    for (PsiClass annotationType : annotationTypes(listOwner)) {
      if (isMetaAnnotatedType(annotationType, annotations, visited)) return true;
    }
    return false;
  }

  private static boolean isMetaAnnotatedType(PsiClass annotationType, Collection<String> annotations, Set<PsiClass> visited) {
    if (!visited.add(annotationType)) return false;
    if (AnnotationUtil.isAnnotated(annotationType, annotations, 0)) return true;
    for (PsiClass metaAnnotationType : annotationTypes(annotationType)) {
      if (isMetaAnnotatedType(metaAnnotationType, annotations, visited)) return true;
    }
    return false;
  }

  private static List<PsiClass> annotationTypes(PsiModifierListOwner owner) {
    PsiModifierList modifierList = owner.getModifierList();
    if (modifierList == null) return List.of();
    return Arrays.stream(modifierList.getAnnotations())
      .map(PsiAnnotation::resolveAnnotationType)
      .filter(type -> type != null)
      .toList();
  }

  private static void collectClassWithChildren(PsiClass psiClass, Set<PsiClass> classes, GlobalSearchScope scope) {
    classes.add(psiClass);
    for (PsiClass child : AnnotatedElementsSearch.searchPsiClasses(psiClass, scope).findAll()) {
      if (child.isAnnotationType() && !classes.contains(child)) collectClassWithChildren(child, classes, scope);
    }
  }
}
