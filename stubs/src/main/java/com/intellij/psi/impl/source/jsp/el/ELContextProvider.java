// Stand-in for the host IDE's ELContextProvider: supplies the variables an EL text sees; kept on the file or its host under ourContextProviderKey.
package com.intellij.psi.impl.source.jsp.el;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiVariable;

import java.util.Iterator;

public interface ELContextProvider {
  Key<ELContextProvider> ourContextProviderKey = Key.create("el.context.provider");

  /** The top-level variables, all of them when the hint is null, else those of that name; null when there is none. */
  Iterator<? extends PsiVariable> getTopLevelElVariables(String nameHint);

  boolean acceptsGetMethodForLastReference(PsiMethod getter);

  boolean acceptsSetMethodForLastReference(PsiMethod setter);

  boolean acceptsNonPropertyMethodForLastReference(PsiMethod method);
}
