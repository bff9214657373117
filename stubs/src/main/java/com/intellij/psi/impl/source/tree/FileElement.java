// Stand-in for the host IDE's FileElement: the root node of a file's syntax tree; its PSI is the file.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

public class FileElement extends CompositeElement {
  private PsiFile myFile;
  private ParserDefinition myDefinition;

  public FileElement(IElementType type) {
    super(type);
  }

  public void setFile(PsiFile file, ParserDefinition definition) {
    myFile = file;
    myDefinition = definition;
    setPsi(file);
  }

  public PsiFile getPsiFile() {
    return myFile;
  }

  /** The PSI of a node of this tree: made by the parser definition of the file's language. */
  PsiElement createPsi(ASTNode node) {
    return myDefinition == null ? null : myDefinition.createElement(node);
  }
}
