// Stand-in for the host IDE's PSI of plain-text formats: an element over a range of its file's text.
package com.intellij.psi.impl.source;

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
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class TextRangePsiElement extends UserDataHolderBase implements PsiElement {
  private final PsiFile myFile;
  private final PsiElement myParent;
  private final TextRange myRange;
  private final IElementType myType;
  private ASTNode myNode;
  protected final List<PsiElement> myChildren = new ArrayList<>();

  public TextRangePsiElement(PsiFile file, PsiElement parent, TextRange range) {
    this(file, parent, range, null);
  }

  /** An element whose syntax tree node is of the type (a token's type where the element is a token). */
  public TextRangePsiElement(PsiFile file, PsiElement parent, TextRange range, IElementType type) {
    myFile = file;
    myParent = parent;
    myRange = range;
    myType = type;
  }

  /** The element's node: its type, text and offset in the file, and this element as its PSI; null for an element of no type. */
  @Override
  public synchronized ASTNode getNode() {
    if (myNode == null && myType != null) {
      LeafElement leaf = new LeafElement(myType, getText()) {
        @Override
        public PsiElement getPsi() {
          return TextRangePsiElement.this;
        }
      };
      leaf.setStartOffset(myRange.getStartOffset());
      myNode = leaf;
    }
    return myNode;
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
  public PsiElement[] getChildren() {
    return myChildren.toArray(PsiElement.EMPTY_ARRAY);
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

  /**
   * Siblings here are only the parent's listed children, matched by identity, so unlike IntelliJ's
   * tree no white space or comment elements lie between them; the first and last child give null
   * past their ends.
   */
  private PsiElement sibling(int step) {
    if (myParent == null) return null;
    PsiElement[] siblings = myParent.getChildren();
    for (int i = 0; i < siblings.length; i++) {
      if (siblings[i] == this) return i + step >= 0 && i + step < siblings.length ? siblings[i + step] : null;
    }
    return null;
  }

  @Override
  public PsiFile getContainingFile() {
    return myFile;
  }

  @Override
  public TextRange getTextRange() {
    return myRange;
  }

  @Override
  public int getTextOffset() {
    return getTextRange().getStartOffset();
  }

  @Override
  public String getText() {
    return getTextRange().substring(getContainingFile().getText());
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
    return getClass().getSimpleName() + ":" + getText();
  }
}
