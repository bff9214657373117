// Stand-in for the host IDE's LogicalModelMapper: maps a PSI element to the element a logical model stands at.
package com.intellij.ide.structureView.logical.impl.mappers;

import com.intellij.psi.PsiElement;

public interface LogicalModelMapper {
  /** The element the model stands at for the given one; null when it does not stand there. */
  default PsiElement getSuitableElement(PsiElement psiElement) {
    return null;
  }
}
