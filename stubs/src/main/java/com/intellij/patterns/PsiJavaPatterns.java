// Stand-in for the host IDE's PsiJavaPatterns: factory of Java class, method and annotation patterns.
package com.intellij.patterns;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiNewExpression;

public class PsiJavaPatterns extends StandardPatterns {
  public static PsiClassPattern psiClass() {
    return new PsiClassPattern();
  }

  public static PsiParameterPattern psiParameter() {
    return new PsiParameterPattern();
  }

  public static PsiExpressionPattern.Capture<com.intellij.psi.PsiExpression> psiExpression() {
    return new PsiExpressionPattern.Capture<>(com.intellij.psi.PsiExpression.class);
  }

  public static PsiMethodPattern psiMethod() {
    return new PsiMethodPattern();
  }

  public static PsiAnnotationPattern psiAnnotation() {
    return PsiAnnotationPattern.PSI_ANNOTATION_PATTERN;
  }

  public static PsiJavaElementPattern.Capture<PsiLiteralExpression> literalExpression() {
    return new PsiJavaElementPattern.Capture<>(PsiLiteralExpression.class);
  }

  /** A new expression creating one of the named classes. */
  public static PsiJavaElementPattern.Capture<PsiNewExpression> psiNewExpression(String... fqns) {
    java.util.List<String> names = java.util.List.of(fqns);
    return new PsiJavaElementPattern.Capture<>(PsiNewExpression.class).with(new PatternCondition<PsiNewExpression>("psiNewExpression") {
      @Override
      public boolean accepts(PsiNewExpression expression, com.intellij.util.ProcessingContext context) {
        PsiJavaCodeReferenceElement reference = expression.getClassReference();
        if (reference == null) return false;
        String name = reference.resolve() instanceof PsiClass aClass ? aClass.getQualifiedName() : reference.getCanonicalText();
        return names.contains(name);
      }
    });
  }

  public static <T extends PsiElement> PsiJavaElementPattern.Capture<T> psiElement(Class<T> aClass) {
    return new PsiJavaElementPattern.Capture<>(aClass);
  }

  public static PsiJavaElementPattern.Capture<com.intellij.psi.PsiLiteral> psiLiteral() {
    return new PsiJavaElementPattern.Capture<>(com.intellij.psi.PsiLiteral.class);
  }
}
