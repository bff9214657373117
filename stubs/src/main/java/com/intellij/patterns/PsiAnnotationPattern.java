// Stand-in for the host IDE's PsiAnnotationPattern: a pattern over Java annotations.
package com.intellij.patterns;

import com.intellij.psi.PsiAnnotation;
import com.intellij.util.ProcessingContext;

public final class PsiAnnotationPattern extends PsiElementPattern<PsiAnnotation, PsiAnnotationPattern> {
  private PsiAnnotationPattern() {
    super(PsiAnnotation.class);
  }

  static final PsiAnnotationPattern PSI_ANNOTATION_PATTERN = new PsiAnnotationPattern();

  public PsiAnnotationPattern qName(String qname) {
    return with(new PatternCondition<PsiAnnotation>("qName") {
      @Override
      public boolean accepts(PsiAnnotation annotation, ProcessingContext context) {
        return qname.equals(annotation.getQualifiedName());
      }
    });
  }
}
