// Stand-in for the host IDE's PsiParameterList: the parameters of a method.
package com.intellij.psi;

public interface PsiParameterList extends PsiElement {
  PsiParameter[] getParameters();

  int getParametersCount();
}
