// Stand-in for the host IDE's PsiTreeChangeEvent: one change of the PSI: the file, the parent and the child concerned.
package com.intellij.psi;

import java.util.EventObject;

public abstract class PsiTreeChangeEvent extends EventObject {
  protected PsiElement myParent;
  protected PsiElement myChild;
  protected PsiElement myElement;
  protected PsiFile myFile;

  protected PsiTreeChangeEvent(PsiManager manager) {
    super(manager);
  }

  public PsiElement getParent() {
    return myParent;
  }

  public PsiElement getChild() {
    return myChild;
  }

  public PsiElement getElement() {
    return myElement;
  }

  /** The file changed; null for a change of a folder. */
  public PsiFile getFile() {
    return myFile;
  }
}
