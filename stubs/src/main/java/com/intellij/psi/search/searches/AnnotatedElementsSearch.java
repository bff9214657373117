// Stand-in for the host IDE's AnnotatedElementsSearch: the classes of a scope that carry an annotation.
package com.intellij.psi.search.searches;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.JavaPsiFacadeImpl;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.CollectionQuery;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.List;

public final class AnnotatedElementsSearch {
  private AnnotatedElementsSearch() {
  }

  /** The classes (inner ones too) in the scope annotated with the annotation type. */
  public static Query<PsiClass> searchPsiClasses(PsiClass annotationClass, SearchScope scope) {
    String annotationName = annotationClass.getQualifiedName();
    List<PsiClass> result = new ArrayList<>();
    if (annotationName != null) {
      for (PsiClass aClass : classesIn(annotationClass, scope)) {
        if (aClass.hasAnnotation(annotationName)) result.add(aClass);
      }
    }
    return new CollectionQuery<>(result);
  }

  /** The classes of the project's Java files in the scope (files without a virtual file count as inside). */
  static List<PsiClass> classesIn(PsiClass context, SearchScope scope) {
    if (!(JavaPsiFacade.getInstance(context.getProject()) instanceof JavaPsiFacadeImpl facade)) return List.of();
    List<PsiClass> classes = new ArrayList<>();
    for (PsiClass aClass : facade.getAllClasses(null)) {
      PsiFile file = aClass.getContainingFile();
      VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
      if (scope == null || virtualFile == null || scope.contains(virtualFile)) classes.add(aClass);
    }
    return classes;
  }
}

