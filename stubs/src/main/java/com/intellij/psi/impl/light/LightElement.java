// Stand-in for the host IDE's LightElement: a PSI element that has no text in a file (packages, POM targets ...).
package com.intellij.psi.impl.light;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;

import javax.swing.Icon;

public abstract class LightElement extends UserDataHolderBase implements PsiElement {
  protected final Project myProject;

  protected LightElement(Project project) {
    myProject = project;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public PsiManager getManager() {
    return PsiManager.getInstance(myProject);
  }

  @Override
  public PsiElement[] getChildren() {
    return PsiElement.EMPTY_ARRAY;
  }

  @Override
  public PsiElement getParent() {
    return null;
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
  public PsiFile getContainingFile() {
    return null;
  }

  @Override
  public TextRange getTextRange() {
    return null;
  }

  @Override
  public int getTextOffset() {
    return -1;
  }

  @Override
  public String getText() {
    return null;
  }

  @Override
  public boolean textMatches(CharSequence text) {
    return text != null && text.toString().equals(getText());
  }

  @Override
  public PsiElement getNavigationElement() {
    return this;
  }

  /**
   * Always true in this stub, whereas the platform's LightElement answers the navigation element's
   * validity whenever that element is not this one.
   */
  @Override
  public boolean isValid() {
    return true;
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
}
