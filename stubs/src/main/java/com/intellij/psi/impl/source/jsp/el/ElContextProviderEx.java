// Stand-in for the host IDE's ElContextProviderEx: a context provider that also names the EL functions it offers (none here).
package com.intellij.psi.impl.source.jsp.el;

import com.intellij.psi.PsiMethod;

import java.util.Collections;
import java.util.List;

public abstract class ElContextProviderEx implements ELContextProvider {
  /** The static methods an EL text may call as functions; the base offers none. */
  public List<PsiMethod> getELFunctions(String nameHint) {
    return Collections.emptyList();
  }
}
