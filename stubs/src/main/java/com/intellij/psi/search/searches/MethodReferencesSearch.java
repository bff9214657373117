// Stand-in for the host IDE's MethodReferencesSearch: the references to a method found in the PSI of a scope and by the
// registered com.intellij.methodReferencesSearch executors.
package com.intellij.psi.search.searches;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNewExpression;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.CollectionQuery;
import com.intellij.util.Query;
import com.intellij.util.QueryExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MethodReferencesSearch {
  public static final ExtensionPointName<QueryExecutor<PsiReference, SearchParameters>> EP_NAME =
    ExtensionPointName.create("com.intellij.methodReferencesSearch");

  private MethodReferencesSearch() {
  }

  public static Query<PsiReference> search(PsiMethod method) {
    return search(method, null, true);
  }

  /**
   * Walks the elements of the scope (a local scope's elements, else every file of the project inside the scope) and
   * keeps the references that resolve to the method.
   */
  /**
   * The references of the scope's elements (a local scope's elements, else every file of the project inside the scope)
   * whose text names the method as a word (a constructor by its class's name), as the host's word index finds them, and
   * that resolve to it (for a constructor, the class names of the new expressions that call it); then those of the
   * registered executors.
   */
  public static Query<PsiReference> search(PsiMethod method, SearchScope scope, boolean strictSignatureSearch) {
    SearchParameters parameters = new SearchParameters(method, scope, strictSignatureSearch);
    List<PsiElement> roots = new ArrayList<>();
    if (parameters.getEffectiveSearchScope() instanceof LocalSearchScope local) {
      roots.addAll(List.of(local.getScope()));
    }
    else {
      for (PsiFile file : PsiManagerImpl.getFiles(method.getProject())) {
        if (file.getVirtualFile() == null || parameters.getEffectiveSearchScope().contains(file.getVirtualFile())) roots.add(file);
      }
    }
    String name = method.isConstructor() && method.getContainingClass() != null ? method.getContainingClass().getName() : method.getName();
    Set<PsiReference> result = new LinkedHashSet<>();
    for (PsiElement root : roots) collect(root, method, name, result);
    for (QueryExecutor<PsiReference, SearchParameters> executor : EP_NAME.getExtensionList()) {
      executor.execute(parameters, reference -> {
        result.add(reference);
        return true;
      });
    }
    return new CollectionQuery<>(new ArrayList<>(result));
  }

  /** Only elements whose text holds the word, and no Java string literal (the word index counts words of code). */
  private static void collect(PsiElement element, PsiMethod method, String name, Set<PsiReference> result) {
    if (element instanceof PsiLiteralExpression || element.getText() == null || !isWordIn(name, element.getText())) return;
    for (PsiReference reference : element.getReferences()) {
      if (isWordIn(name, reference.getRangeInElement().substring(element.getText())) && isReferenceTo(reference, method)) {
        result.add(reference);
      }
    }
    for (PsiElement child : element.getChildren()) collect(child, method, name, result);
  }

  /** Whether the reference resolves to the method, or names the class of a new expression that calls the constructor. */
  private static boolean isReferenceTo(PsiReference reference, PsiMethod method) {
    return method.equals(reference.resolve()) ||
           method.isConstructor() && reference.getElement().getParent() instanceof PsiNewExpression creation &&
           creation.getClassReference() == reference.getElement() && method.equals(creation.resolveMethod());
  }

  private static boolean isWordIn(String word, String text) {
    for (int start = text.indexOf(word); start >= 0; start = text.indexOf(word, start + 1)) {
      int end = start + word.length();
      if ((start == 0 || !Character.isJavaIdentifierPart(text.charAt(start - 1))) &&
          (end == text.length() || !Character.isJavaIdentifierPart(text.charAt(end)))) {
        return true;
      }
    }
    return false;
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
