// Stand-in for the host IDE's ASTDelegatePsiElement: a PSI element whose tree place and text come from its syntax node.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Derives tree navigation, text and range from the node that getNode returns, turning each
 * neighbouring node into its PSI element.
 */
public abstract class ASTDelegatePsiElement extends UserDataHolderBase implements PsiElement {
  @Override
  public abstract ASTNode getNode();

  private static PsiElement psiOf(ASTNode node) {
    return node == null ? null : node.getPsi();
  }

  @Override
  public Project getProject() {
    PsiFile file = getContainingFile();
    // An element that is itself the containing file gets a null project here.
    return file == null || file == this ? null : file.getProject();
  }

  @Override
  public PsiManager getManager() {
    Project project = getProject();
    return project == null ? null : PsiManager.getInstance(project);
  }

  /** The PSI of the child nodes that are composites (tokens are left out, as the host does). */
  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (ASTNode child = getNode().getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child instanceof com.intellij.psi.impl.source.tree.CompositeElement) result.add(child.getPsi());
    }
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  public PsiElement getFirstChild() {
    return psiOf(getNode().getFirstChildNode());
  }

  public PsiElement getLastChild() {
    return psiOf(getNode().getLastChildNode());
  }

  @Override
  public PsiElement getParent() {
    return psiOf(getNode().getTreeParent());
  }

  @Override
  public PsiElement getNextSibling() {
    return psiOf(getNode().getTreeNext());
  }

  @Override
  public PsiElement getPrevSibling() {
    return psiOf(getNode().getTreePrev());
  }

  @Override
  public PsiFile getContainingFile() {
    ASTNode node = getNode();
    while (node.getTreeParent() != null) node = node.getTreeParent();
    PsiElement root = node.getPsi();
    return root instanceof PsiFile file ? file : null;
  }

  @Override
  public TextRange getTextRange() {
    return getNode().getTextRange();
  }

  @Override
  public int getTextOffset() {
    return getNode().getStartOffset();
  }

  public int getTextLength() {
    return getNode().getTextLength();
  }

  @Override
  public String getText() {
    return getNode().getText();
  }

  @Override
  public boolean textMatches(CharSequence text) {
    return text != null && getText().contentEquals(text);
  }

  @Override
  public PsiElement getNavigationElement() {
    return this;
  }

  @Override
  public boolean isValid() {
    // True only when the top of the node tree belongs to a file, so an element in a tree without a
    // file counts as invalid.
    return getContainingFile() != null;
  }

  @Override
  public PsiReference getReference() {
    PsiReference[] references = getReferences();
    return references.length == 0 ? null : references[0];
  }

  @Override
  public PsiReference[] getReferences() {
    return ReferenceProvidersRegistry.getReferencesFromProviders(this);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  public void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }

  @Override
  public Icon getIcon(int flags) {
    return null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + getNode().getElementType() + ")";
  }
}
