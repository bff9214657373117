// Stand-in for the host IDE's CompositeElement: a syntax tree node with children; its PSI comes from the parser definition.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

public class CompositeElement extends TreeElement {
  private TreeElement myFirstChild;
  private TreeElement myLastChild;
  private PsiElement myPsi;

  public CompositeElement(IElementType type) {
    super(type);
  }

  public void rawAddChildren(TreeElement child) {
    child.myParent = this;
    child.myPrev = myLastChild;
    child.myNext = null;
    if (myLastChild != null) myLastChild.myNext = child;
    else myFirstChild = child;
    myLastChild = child;
  }

  public void replaceChild(TreeElement old, TreeElement replacement) {
    replacement.myParent = this;
    replacement.myPrev = old.myPrev;
    replacement.myNext = old.myNext;
    if (old.myPrev != null) old.myPrev.myNext = replacement;
    else myFirstChild = replacement;
    if (old.myNext != null) old.myNext.myPrev = replacement;
    else myLastChild = replacement;
    old.myParent = null;
  }

  @Override
  public ASTNode getFirstChildNode() {
    return myFirstChild;
  }

  @Override
  public ASTNode getLastChildNode() {
    return myLastChild;
  }

  @Override
  public String getText() {
    StringBuilder sb = new StringBuilder();
    for (TreeElement child = myFirstChild; child != null; child = child.myNext) sb.append(child.getText());
    return sb.toString();
  }

  @Override
  public int getTextLength() {
    int length = 0;
    for (TreeElement child = myFirstChild; child != null; child = child.myNext) length += child.getTextLength();
    return length;
  }

  /** The PSI of this node, created once by the parser definition of the tree's file. */
  @Override
  public synchronized PsiElement getPsi() {
    if (myPsi == null) myPsi = createPsi();
    return myPsi;
  }

  /** An error node's PSI is the tree's own error element; any other node's comes from the file's parser definition. */
  protected PsiElement createPsi() {
    if (getElementType() == TokenType.ERROR_ELEMENT) return new PsiErrorElementImpl(this);
    FileElement file = getFileElement();
    return file == null ? null : file.createPsi(this);
  }

  public void setPsi(PsiElement psi) {
    myPsi = psi;
  }
}
