// Stand-in for the host IDE's ELElementProcessor: takes the elements an EL name resolves to; false stops the walk.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.PsiVariable;

public interface ELElementProcessor {
  boolean processVariable(PsiVariable variable);

  boolean processMethod(com.intellij.psi.PsiMethod method);
}
