// Stand-in for the host IDE's LightVariableBuilder: a light variable built in code, typed by a type or a class name.
package com.intellij.psi.impl.light;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;

import javax.swing.Icon;

public class LightVariableBuilder<T extends LightVariableBuilder<?>> extends LightVariableBase {
  public LightVariableBuilder(String name, PsiType type, PsiElement navigationElement) {
    super(null, name, type, navigationElement);
  }

  public LightVariableBuilder(String name, String type, PsiElement navigationElement) {
    super(name, type, navigationElement);
  }

  @SuppressWarnings("unchecked")
  public T setBaseIcon(Icon icon) {
    myBaseIcon = icon;
    return (T)this;
  }
}
