// Stand-in for the host IDE's LightParameter: a method parameter made in code.
package com.intellij.psi.impl.light;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;

public class LightParameter extends LightVariableBase implements PsiParameter {
  public LightParameter(String name, PsiType type, PsiElement declarationScope) {
    super(null, name, type, declarationScope);
  }

  @Override
  public String getText() {
    PsiType type = getType();
    return (type == null ? "" : type.getPresentableText() + " ") + getName();
  }
}
