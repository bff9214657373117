// Stand-in for the host IDE's PsiMethodCallFilter: accepts calls of the named methods of a class (or of its inheritors).
package com.intellij.psi.filters;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.util.InheritanceUtil;

import java.util.Set;

public class PsiMethodCallFilter implements ElementFilter {
  private final String myClassName;
  private final Set<String> myMethodNames;

  public PsiMethodCallFilter(String className, String... methodNames) {
    myClassName = className;
    myMethodNames = Set.of(methodNames);
  }

  @Override
  public boolean isAcceptable(Object element, PsiElement context) {
    if (!(element instanceof PsiMethodCallExpression call)) return false;
    PsiMethod method = call.resolveMethod();
    if (method == null || !myMethodNames.contains(method.getName())) return false;
    PsiClass aClass = method.getContainingClass();
    return aClass != null && InheritanceUtil.isInheritor(aClass, false, myClassName);
  }

  @Override
  public boolean isClassAcceptable(Class hintClass) {
    return PsiMethodCallExpression.class.isAssignableFrom(hintClass);
  }
}
