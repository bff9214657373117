// Stand-in for the host IDE's ClassInheritorsSearch: the classes of a scope that extend or implement a class.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiClass;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.util.CollectionQuery;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.List;

public final class ClassInheritorsSearch {
  private ClassInheritorsSearch() {
  }

  public static final class SearchParameters {
    private final PsiClass myClass;
    private final SearchScope myScope;
    private final boolean myCheckDeep;
    private final boolean myCheckInheritance;
    /**
     * This stub never reads the flag, so every candidate is tested with InheritanceUtil whatever
     * it says, unlike the IDE's search, which reads it.
     */
    private final boolean myIncludeAnonymous;

    public SearchParameters(PsiClass aClass, SearchScope scope, boolean checkDeep, boolean checkInheritance, boolean includeAnonymous) {
      myClass = aClass;
      myScope = scope;
      myCheckDeep = checkDeep;
      myCheckInheritance = checkInheritance;
      myIncludeAnonymous = includeAnonymous;
    }

    public PsiClass getClassToProcess() {
      return myClass;
    }

    public SearchScope getScope() {
      return myScope;
    }

    public boolean isCheckDeep() {
      return myCheckDeep;
    }

    public boolean isIncludeAnonymous() {
      return myIncludeAnonymous;
    }
  }

  /** The inheritors (direct ones, or all with checkDeep) of the class among the scope's classes; the class itself is not one. */
  public static Query<PsiClass> search(SearchParameters parameters) {
    List<PsiClass> result = new ArrayList<>();
    PsiClass base = parameters.getClassToProcess();
    for (PsiClass candidate : AnnotatedElementsSearch.classesIn(base, parameters.getScope())) {
      if (candidate.equals(base) || candidate.getQualifiedName() != null && candidate.getQualifiedName().equals(base.getQualifiedName())) continue;
      // an anonymous class has no name
      if (!parameters.isIncludeAnonymous() && candidate.getName() == null) continue;
      if (InheritanceUtil.isInheritorOrSelf(candidate, base, parameters.isCheckDeep())) result.add(candidate);
    }
    return new CollectionQuery<>(result);
  }

  public static Query<PsiClass> search(PsiClass aClass, SearchScope scope, boolean checkDeep) {
    return search(new SearchParameters(aClass, scope, checkDeep, true, true));
  }

  public static Query<PsiClass> search(PsiClass aClass, boolean checkDeep) {
    // A null scope makes classesIn take every class of the project, whereas the IDE's search uses
    // the class's use scope here.
    return search(aClass, null, checkDeep);
  }

  public static Query<PsiClass> search(PsiClass aClass) {
    return search(aClass, true);
  }
}
