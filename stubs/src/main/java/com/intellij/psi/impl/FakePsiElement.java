// Stand-in for the host IDE's FakePsiElement: a PSI element with no text of its own that lives under a real parent (for references, lookups, documentation).
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;

import javax.swing.Icon;

public abstract class FakePsiElement extends UserDataHolderBase implements PsiNamedElement {
  @Override
  public abstract PsiElement getParent();

  @Override
  public Project getProject() {
    PsiElement parent = getParent();
    return parent == null ? null : parent.getProject();
  }

  @Override
  public PsiManager getManager() {
    Project project = getProject();
    return project == null ? null : PsiManager.getInstance(project);
  }

  @Override
  public PsiFile getContainingFile() {
    PsiElement parent = getParent();
    if (parent == null) return null;
    return parent instanceof PsiFile file ? file : parent.getContainingFile();
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public PsiElement[] getChildren() {
    return PsiElement.EMPTY_ARRAY;
  }

  @Override
  public PsiElement getNextSibling() {
    return null;
  }

  @Override
  public PsiElement getPrevSibling() {
    return null;
  }

  @Override
  public TextRange getTextRange() {
    return null;
  }

  @Override
  public int getTextOffset() {
    return 0;
  }

  @Override
  public String getText() {
    return null;
  }

  @Override
  public boolean textMatches(CharSequence text) {
    String own = getText();
    return own != null && text != null && own.contentEquals(text);
  }

  @Override
  public PsiElement getNavigationElement() {
    return this;
  }

  @Override
  public boolean isValid() {
    PsiElement parent = getParent();
    return parent == null || parent.isValid();
  }

  @Override
  public PsiReference[] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  @Override
  public Icon getIcon(int flags) {
    return null;
  }

  /** The icon of the element as an item of a view; the element's own icon. */
  public javax.swing.Icon getIcon(boolean open) {
    return getIcon(0);
  }

  /** Where the element is, shown next to its name; none by default. */
  public String getLocationString() {
    return null;
  }

  public String getPresentableText() {
    return getName();
  }
}
