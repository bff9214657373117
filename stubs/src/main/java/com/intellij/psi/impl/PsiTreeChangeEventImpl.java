// Stand-in for the host IDE's PsiTreeChangeEventImpl: the PSI change event as the PSI manager makes it; a generic change reports only that something under the parent changed.
package com.intellij.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiTreeChangeEvent;

public class PsiTreeChangeEventImpl extends PsiTreeChangeEvent {
  private boolean myGenericChange;

  public PsiTreeChangeEventImpl(PsiManager manager) {
    super(manager);
  }

  public void setParent(PsiElement parent) {
    myParent = parent;
  }

  public void setChild(PsiElement child) {
    myChild = child;
  }

  public void setElement(PsiElement element) {
    myElement = element;
  }

  public void setFile(PsiFile file) {
    myFile = file;
  }

  public boolean isGenericChange() {
    return myGenericChange;
  }

  public void setGenericChange(boolean genericChange) {
    myGenericChange = genericChange;
  }
}
