// Stand-in for the host IDE's PsiClassLogicalElementProvider: makes the logical model of a Java class for the logical structure view.
package com.intellij.lang.java.logical;

import com.intellij.psi.PsiClass;

public abstract class PsiClassLogicalElementProvider<T> {
  /** The class's model; null when the class has none of this kind. */
  public abstract T convert(PsiClass psiClass);

  public Class<PsiClass> getPsiClass() {
    return PsiClass.class;
  }
}
