// Stand-in for the host IDE's DefiniteLightVariable: a light variable that is always assigned.
package com.intellij.psi.impl.light;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;

public class DefiniteLightVariable extends LightVariable {
  public DefiniteLightVariable(String name, PsiType type, PsiElement navigationElement) {
    super(name, type, navigationElement);
  }
}
