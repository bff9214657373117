// Stand-in for the host IDE's PsiUtilCore: PSI helpers; here the element that stands for "no element" where null may not be returned.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.FakePsiElement;

public class PsiUtilCore {
  /** Stands for no element: it has no parent, no file and is never valid. */
  public static final PsiElement NULL_PSI_ELEMENT = new FakePsiElement() {
    @Override
    public PsiElement getParent() {
      return null;
    }

    @Override
    public boolean isValid() {
      return false;
    }

    @Override
    public String toString() {
      return "NULL_PSI_ELEMENT";
    }
  };
}
