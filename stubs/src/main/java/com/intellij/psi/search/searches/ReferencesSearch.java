// Stand-in for the host IDE's ReferencesSearch: the references to an element in a scope, found by walking the PSI of
// the scope's files and by the registered com.intellij.referencesSearch executors.
package com.intellij.psi.search.searches;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchRequestCollector;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.SearchSession;
import com.intellij.util.CollectionQuery;
import com.intellij.util.Query;
import com.intellij.util.QueryExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ReferencesSearch {
  public static final ExtensionPointName<QueryExecutor<PsiReference, SearchParameters>> EP_NAME =
    ExtensionPointName.create("com.intellij.referencesSearch");

  private ReferencesSearch() {
  }

  public static Query<PsiReference> search(PsiElement element) {
    return search(element, GlobalSearchScope.allScope(element.getProject()));
  }

  public static Query<PsiReference> search(PsiElement element, SearchScope searchScope) {
    return search(new SearchParameters(element, searchScope, false));
  }

  /**
   * Searches at once, before the query is returned, unlike the host, whose query searches only
   * when its results are asked for.
   */
  public static Query<PsiReference> search(SearchParameters parameters) {
    Set<PsiReference> result = new LinkedHashSet<>();
    PsiElement target = parameters.getElementToSearch();
    SearchScope scope = parameters.getEffectiveSearchScope();
    List<PsiElement> roots = new ArrayList<>();
    if (scope instanceof LocalSearchScope local) {
      roots.addAll(List.of(local.getScope()));
    }
    else {
      for (PsiFile file : PsiManagerImpl.getFiles(parameters.getProject())) {
        if (file.getVirtualFile() == null || scope.contains(file.getVirtualFile())) roots.add(file);
      }
    }
    for (PsiElement root : roots) collect(root, target, result);
    // Requests that executors place in the parameters' optimizer are never run here, unlike the
    // host, which carries them out after the executors.
    for (QueryExecutor<PsiReference, SearchParameters> executor : EP_NAME.getExtensionList()) {
      executor.execute(parameters, reference -> {
        result.add(reference);
        return true;
      });
    }
    return new CollectionQuery<>(new ArrayList<>(result));
  }

  private static void collect(PsiElement element, PsiElement target, Set<PsiReference> result) {
    for (PsiReference reference : element.getReferences()) {
      if (reference.isReferenceTo(target)) result.add(reference);
    }
    for (PsiElement child : element.getChildren()) collect(child, target, result);
  }

  public static class SearchParameters {
    private final PsiElement myElementToSearch;
    private final SearchScope myScope;
    private final boolean myIgnoreAccessScope;
    private final SearchRequestCollector myOptimizer;

    public SearchParameters(PsiElement elementToSearch, SearchScope scope, boolean ignoreAccessScope,
                            SearchRequestCollector optimizer) {
      myElementToSearch = elementToSearch;
      myScope = scope;
      myIgnoreAccessScope = ignoreAccessScope;
      myOptimizer = optimizer != null ? optimizer : new SearchRequestCollector(new SearchSession());
    }

    public SearchParameters(PsiElement elementToSearch, SearchScope scope, boolean ignoreAccessScope) {
      this(elementToSearch, scope, ignoreAccessScope, null);
    }

    public PsiElement getElementToSearch() {
      return myElementToSearch;
    }

    public Project getProject() {
      return myElementToSearch.getProject();
    }

    public SearchScope getScopeDeterminedByUser() {
      return myScope;
    }

    /** The scope given, or the whole project when none was. */
    public SearchScope getEffectiveSearchScope() {
      // Not narrowed to the element's use scope, unlike the host, which narrows it unless access
      // scope is ignored.
      return myScope != null ? myScope : GlobalSearchScope.allScope(getProject());
    }

    public boolean isIgnoreAccessScope() {
      return myIgnoreAccessScope;
    }

    public SearchRequestCollector getOptimizer() {
      return myOptimizer;
    }
  }
}
