// Stand-in for the host IDE's PsiClassLogicalElementProvider: makes the logical model of a Java class for the logical structure view.
package com.intellij.lang.java.logical;

import com.intellij.ide.structureView.logical.LogicalStructureElementsProvider;
import com.intellij.psi.PsiClass;

import java.util.List;

public abstract class PsiClassLogicalElementProvider<T> implements LogicalStructureElementsProvider<PsiClass, T> {
  /** The class's model; null when the class has none of this kind. */
  public abstract T convert(PsiClass psiClass);

  public Class<PsiClass> getPsiClass() {
    return PsiClass.class;
  }

  /** The class's model, as the one element below the class. */
  @Override
  public List<T> getElements(PsiClass psiClass) {
    T model = convert(psiClass);
    return model == null ? List.of() : List.of(model);
  }
}
