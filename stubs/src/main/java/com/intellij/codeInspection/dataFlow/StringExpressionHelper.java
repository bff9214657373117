// Stand-in for the host IDE's StringExpressionHelper: the constant strings passed at one argument position to calls of a method.
package com.intellij.codeInspection.dataFlow;

import com.intellij.openapi.util.Pair;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiCall;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiExpressionList;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.search.searches.MethodReferencesSearch;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StringExpressionHelper {
  private StringExpressionHelper() {
  }

  /** For each call of the method in the scope: the argument at {@code expNum} and its value, when it is a constant string. */
  public static Set<Pair<PsiElement, String>> searchStringExpressions(PsiMethod psiMethod, SearchScope searchScope, int expNum) {
    Set<Pair<PsiElement, String>> result = new LinkedHashSet<>();
    for (PsiReference reference : MethodReferencesSearch.search(psiMethod, searchScope, true).findAll()) {
      PsiCall call = findCall(reference.getElement());
      PsiExpressionList arguments = call == null ? null : call.getArgumentList();
      if (arguments == null) continue;
      PsiExpression[] expressions = arguments.getExpressions();
      if (expNum < 0 || expNum >= expressions.length) continue;
      Object value = JavaPsiFacade.getInstance(psiMethod.getProject()).getConstantEvaluationHelper()
        .computeConstantExpression(expressions[expNum]);
      if (value instanceof String s) result.add(Pair.create(expressions[expNum], s));
    }
    return result;
  }

  private static PsiCall findCall(PsiElement element) {
    for (PsiElement e = element; e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (e instanceof PsiCall call) return call;
    }
    return null;
  }
}
