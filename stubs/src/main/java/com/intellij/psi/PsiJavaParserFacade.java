// Stand-in for the host IDE's PsiJavaParserFacade: makes Java PSI elements from their text.
package com.intellij.psi;

public interface PsiJavaParserFacade {
  /** The annotation written as the text, e.g. {@code @A(x = 1)}. */
  PsiAnnotation createAnnotationFromText(String annotationText, PsiElement context);

  /** The expression written as the text. */
  PsiExpression createExpressionFromText(String text, PsiElement context);
}
