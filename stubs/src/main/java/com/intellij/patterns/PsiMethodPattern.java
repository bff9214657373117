// Stand-in for the host IDE's PsiMethodPattern: a pattern over Java methods.
package com.intellij.patterns;

import com.intellij.psi.PsiMethod;
import com.intellij.util.ProcessingContext;

public class PsiMethodPattern extends PsiModifierListOwnerPattern<PsiMethod, PsiMethodPattern> {
  public PsiMethodPattern() {
    super(PsiMethod.class);
  }

  public PsiMethodPattern constructor(boolean isConstructor) {
    return with(new PatternCondition<PsiMethod>("constructor") {
      @Override
      public boolean accepts(PsiMethod method, ProcessingContext context) {
        return method.isConstructor() == isConstructor;
      }
    });
  }
}
