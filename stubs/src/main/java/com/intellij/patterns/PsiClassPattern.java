// Stand-in for the host IDE's PsiClassPattern: a pattern over Java classes.
package com.intellij.patterns;

import com.intellij.psi.PsiClass;
import com.intellij.util.ProcessingContext;

public class PsiClassPattern extends PsiModifierListOwnerPattern<PsiClass, PsiClassPattern> {
  protected PsiClassPattern() {
    super(PsiClass.class);
  }

  public PsiClassPattern withQualifiedName(String qname) {
    return with(new PatternCondition<PsiClass>("withQualifiedName") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        return qname.equals(psiClass.getQualifiedName());
      }
    });
  }

  public PsiClassPattern withQualifiedName(ElementPattern<String> qname) {
    return with(new PatternCondition<PsiClass>("withQualifiedName") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        return psiClass.getQualifiedName() != null && qname.accepts(psiClass.getQualifiedName(), context);
      }
    });
  }

  /** The class inherits from one of the named classes (or is one, unless strict). */
  public PsiClassPattern inheritorOf(boolean strict, String... classNames) {
    return with(new PatternCondition<PsiClass>("inheritorOf") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        for (String name : classNames) {
          if (com.intellij.psi.util.InheritanceUtil.isInheritor(psiClass, strict, name)) return true;
        }
        return false;
      }
    });
  }

  public PsiClassPattern nonAnnotationType() {
    return with(new PatternCondition<PsiClass>("nonAnnotationType") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        return !psiClass.isAnnotationType();
      }
    });
  }
}
