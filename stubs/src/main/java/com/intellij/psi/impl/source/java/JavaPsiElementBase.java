// Stand-in for the host IDE's Java PSI elements: the base of the elements built from JavaParser's tree.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

import java.util.List;

import javax.swing.Icon;

public abstract class JavaPsiElementBase extends UserDataHolderBase implements PsiElement {
  protected final PsiJavaFileImpl myFile;
  protected final PsiElement myParent;
  protected final Node myNode;
  private PsiElement[] myChildren;

  protected JavaPsiElementBase(PsiJavaFileImpl file, PsiElement parent, Node node) {
    myFile = file;
    myParent = parent;
    myNode = node;
  }

  /** The child elements, in source order; computed once. */
  protected abstract List<PsiElement> computeChildren();

  @Override
  public PsiElement[] getChildren() {
    if (myChildren == null) myChildren = computeChildren().toArray(PsiElement.EMPTY_ARRAY);
    return myChildren;
  }

  @Override
  public PsiElement getParent() {
    return myParent;
  }

  @Override
  public PsiElement getNextSibling() {
    return sibling(1);
  }

  @Override
  public PsiElement getPrevSibling() {
    return sibling(-1);
  }

  private PsiElement sibling(int step) {
    if (myParent == null) return null;
    PsiElement[] siblings = myParent.getChildren();
    for (int i = 0; i < siblings.length; i++) {
      if (siblings[i] == this) return i + step >= 0 && i + step < siblings.length ? siblings[i + step] : null;
    }
    return null;
  }

  @Override
  public Project getProject() {
    return myFile.getProject();
  }

  @Override
  public PsiManager getManager() {
    return PsiManager.getInstance(getProject());
  }

  @Override
  public PsiFile getContainingFile() {
    return myFile;
  }

  @Override
  public TextRange getTextRange() {
    return myFile.rangeOf(myNode);
  }

  @Override
  public int getTextOffset() {
    return getTextRange().getStartOffset();
  }

  @Override
  public String getText() {
    return getTextRange().substring(myFile.getText());
  }

  @Override
  public boolean textMatches(CharSequence text) {
    return getText().contentEquals(text);
  }

  @Override
  public PsiElement getNavigationElement() {
    return this;
  }

  @Override
  public boolean isValid() {
    return myFile.isValid();
  }

  @Override
  public PsiReference[] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  @Override
  public Icon getIcon(int flags) {
    return null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName().replace("Impl", "") + ":" + getText();
  }
}
