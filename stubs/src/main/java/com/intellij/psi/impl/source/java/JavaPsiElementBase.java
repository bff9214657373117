// Stand-in for the host IDE's Java PSI elements: the base of the elements built from JavaParser's tree.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.TextRangePsiElement;

import java.util.List;

public abstract class JavaPsiElementBase extends TextRangePsiElement {
  protected final PsiJavaFileImpl myFile;
  protected final PsiElement myParent;
  protected final Node myNode;
  private PsiElement[] myChildren;

  protected JavaPsiElementBase(PsiJavaFileImpl file, PsiElement parent, Node node) {
    super(file, parent, null);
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
  public TextRange getTextRange() {
    return myFile.rangeOf(myNode);
  }

  /** Deletes the element from its file, with the white space after it. */
  @Override
  public void delete() {
    JavaPsiWrites.delete(this);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName().replace("Impl", "") + ":" + getText();
  }
}
