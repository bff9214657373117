// Stand-in for the host IDE's PsiExpressionPattern: a pattern over Java expressions, e.g. values of an annotation attribute.
package com.intellij.patterns;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiNameValuePair;
import com.intellij.util.ProcessingContext;

public class PsiExpressionPattern<T extends PsiExpression, Self extends PsiExpressionPattern<T, Self>> extends PsiJavaElementPattern<T, Self> {
  protected PsiExpressionPattern(Class<T> aClass) {
    super(aClass);
  }

  /** The expression is (an element of) the value of the named attribute of the annotation with the qualified name. */
  public Self annotationParam(String annotationQName, String parameterName) {
    return with(new PatternCondition<T>("annotationParam") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        PsiElement element = t.getParent();
        while (element != null && !(element instanceof PsiNameValuePair)) {
          if (element instanceof PsiAnnotation) break;
          element = element.getParent();
        }
        String name = element instanceof PsiNameValuePair pair ? pair.getName() : null;
        if (name == null) name = "value";
        PsiAnnotation annotation = com.intellij.psi.util.PsiTreeUtil.getParentOfType(t, PsiAnnotation.class);
        return parameterName.equals(name) && annotation != null && annotationQName.equals(annotation.getQualifiedName());
      }
    });
  }

  public static class Capture<T extends PsiExpression> extends PsiExpressionPattern<T, Capture<T>> {
    public Capture(Class<T> aClass) {
      super(aClass);
    }
  }
}
