// Stand-in for the host IDE's PsiJavaPatterns: factory of Java class, method and annotation patterns.
package com.intellij.patterns;

public class PsiJavaPatterns extends StandardPatterns {
  public static PsiClassPattern psiClass() {
    return new PsiClassPattern();
  }

  public static PsiMethodPattern psiMethod() {
    return new PsiMethodPattern();
  }

  public static PsiAnnotationPattern psiAnnotation() {
    return PsiAnnotationPattern.PSI_ANNOTATION_PATTERN;
  }
}
