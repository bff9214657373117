// Stand-in for the host IDE's AnnotatedMembersSearch: the classes, methods and fields of a scope that carry an annotation.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMember;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.CollectionQuery;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.List;

public final class AnnotatedMembersSearch {
  private AnnotatedMembersSearch() {
  }

  public static Query<PsiMember> search(PsiClass annotationClass, SearchScope scope) {
    String annotationName = annotationClass.getQualifiedName();
    List<PsiMember> result = new ArrayList<>();
    if (annotationName != null) {
      for (PsiClass aClass : AnnotatedElementsSearch.classesIn(annotationClass, scope)) {
        if (aClass.hasAnnotation(annotationName)) result.add(aClass);
        for (PsiMember member : aClass.getMethods()) {
          if (member.hasAnnotation(annotationName)) result.add(member);
        }
        for (PsiMember member : aClass.getFields()) {
          if (member.hasAnnotation(annotationName)) result.add(member);
        }
      }
    }
    return new CollectionQuery<>(result);
  }
}
