// Stand-in for the host IDE's RenameableFakePsiElement: a fake PSI element with a name, a type name and an icon, living under a parent given at creation.
package com.intellij.psi.impl;

import com.intellij.psi.PsiElement;

import javax.swing.Icon;

public abstract class RenameableFakePsiElement extends FakePsiElement {
  private final PsiElement myParent;

  protected RenameableFakePsiElement(PsiElement parent) {
    myParent = parent;
  }

  @Override
  public PsiElement getParent() {
    return myParent;
  }

  /** The file of the parent given at creation (a subclass may answer that file as its parent). */
  @Override
  public com.intellij.psi.PsiFile getContainingFile() {
    return myParent == null ? null : myParent.getContainingFile();
  }

  @Override
  public abstract String getName();

  /** Renames the element: it has no text to change, so the subclass keeps the new name; answers the element. */
  public PsiElement setName(String name) throws com.intellij.util.IncorrectOperationException {
    return this;
  }

  /** What kind of element this is, as shown to the user. */
  public abstract String getTypeName();

  public abstract Icon getIcon();

  @Override
  public Icon getIcon(int flags) {
    return getIcon();
  }
}
