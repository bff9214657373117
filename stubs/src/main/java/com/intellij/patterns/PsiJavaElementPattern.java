// Stand-in for the host IDE's PsiJavaElementPattern: a pattern over Java PSI elements.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;

public class PsiJavaElementPattern<T extends PsiElement, Self extends PsiJavaElementPattern<T, Self>> extends PsiElementPattern<T, Self> {
  public PsiJavaElementPattern(Class<T> aClass) {
    super(aClass);
  }

  public static class Capture<T extends PsiElement> extends PsiJavaElementPattern<T, Capture<T>> {
    public Capture(Class<T> aClass) {
      super(aClass);
    }
  }

  /** The element is an argument of a method call whose method matches the pattern. */
  public Self methodCallParameter(ElementPattern<? extends com.intellij.psi.PsiMethod> methodPattern) {
    return with(new PatternCondition<T>("methodCallParameter") {
      @Override
      public boolean accepts(T t, com.intellij.util.ProcessingContext context) {
        PsiElement parent = t.getParent();
        if (!(parent instanceof com.intellij.psi.PsiExpressionList) || !(parent.getParent() instanceof com.intellij.psi.PsiCall call)) return false;
        com.intellij.psi.PsiMethod method = call.resolveMethod();
        return method != null && methodPattern.accepts(method, context);
      }
    });
  }
}
