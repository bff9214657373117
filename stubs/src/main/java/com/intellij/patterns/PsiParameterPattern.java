// Stand-in for the host IDE's PsiParameterPattern: a pattern over Java method parameters.
package com.intellij.patterns;

import com.intellij.psi.PsiParameter;

public class PsiParameterPattern extends PsiModifierListOwnerPattern<PsiParameter, PsiParameterPattern> {
  protected PsiParameterPattern() {
    super(PsiParameter.class);
  }
}
