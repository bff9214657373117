// Stand-in for the host IDE's LightVariable: a light variable declared at a given element.
package com.intellij.psi.impl.light;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiType;

public class LightVariable extends LightVariableBase {
  public LightVariable(PsiManager manager, String name, PsiType type, PsiElement navigationElement) {
    super(manager, name, type, navigationElement);
  }

  public LightVariable(String name, PsiType type, PsiElement navigationElement) {
    super(null, name, type, navigationElement);
  }
}
