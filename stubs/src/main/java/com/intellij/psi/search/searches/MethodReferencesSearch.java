// Stand-in for the host IDE's MethodReferencesSearch: the references to a method found in the PSI of a scope.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.CollectionQuery;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.List;

public final class MethodReferencesSearch {
  private MethodReferencesSearch() {
  }

  public static Query<PsiReference> search(PsiMethod method) {
    return search(method, null, true);
  }

  /**
   * Walks the elements of the scope (a local scope's elements, else every file of the project inside the scope) and
   * keeps the references that resolve to the method.
   */
  public static Query<PsiReference> search(PsiMethod method, SearchScope scope, boolean strictSignatureSearch) {
    List<PsiElement> roots = new ArrayList<>();
    if (scope instanceof LocalSearchScope local) {
      roots.addAll(List.of(local.getScope()));
    }
    else {
      for (PsiFile file : PsiManagerImpl.getFiles(method.getProject())) {
        if (scope == null || file.getVirtualFile() == null || scope.contains(file.getVirtualFile())) roots.add(file);
      }
    }
    List<PsiReference> result = new ArrayList<>();
    for (PsiElement root : roots) collect(root, method, result);
    return new CollectionQuery<>(result);
  }

  private static void collect(PsiElement element, PsiMethod method, List<PsiReference> result) {
    for (PsiReference reference : element.getReferences()) {
      if (method.equals(reference.resolve())) result.add(reference);
    }
    for (PsiElement child : element.getChildren()) collect(child, method, result);
  }

  /** What a search for the references of a method asks: the method, the scope, and the collector of further searches. */
  public static class SearchParameters {
    private final PsiMethod myMethod;
    private final SearchScope myScope;
    private final boolean myStrictSignatureSearch;
    private final com.intellij.psi.search.SearchRequestCollector myOptimizer;

    public SearchParameters(PsiMethod method, SearchScope scope, boolean strictSignatureSearch,
                            com.intellij.psi.search.SearchRequestCollector optimizer) {
      myMethod = method;
      myScope = scope;
      myStrictSignatureSearch = strictSignatureSearch;
      myOptimizer = optimizer != null ? optimizer : new com.intellij.psi.search.SearchRequestCollector(new com.intellij.psi.search.SearchSession());
    }

    public SearchParameters(PsiMethod method, SearchScope scope, boolean strictSignatureSearch) {
      this(method, scope, strictSignatureSearch, null);
    }

    public PsiMethod getMethod() {
      return myMethod;
    }

    public com.intellij.openapi.project.Project getProject() {
      return myMethod.getProject();
    }

    public boolean isStrictSignatureSearch() {
      return myStrictSignatureSearch;
    }

    /** The scope given, or the whole project when none was. */
    public SearchScope getEffectiveSearchScope() {
      return myScope != null ? myScope : com.intellij.psi.search.GlobalSearchScope.allScope(getProject());
    }

    public com.intellij.psi.search.SearchRequestCollector getOptimizer() {
      return myOptimizer;
    }
  }
}
