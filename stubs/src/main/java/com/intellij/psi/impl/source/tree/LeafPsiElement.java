// Stand-in for the host IDE's LeafPsiElement: the PSI of one token.
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTDelegatePsiElement;
import com.intellij.lang.ASTNode;

public class LeafPsiElement extends ASTDelegatePsiElement {
  private final ASTNode myNode;

  public LeafPsiElement(ASTNode node) {
    myNode = node;
  }

  @Override
  public ASTNode getNode() {
    return myNode;
  }

  @Override
  public String toString() {
    return "PsiElement(" + myNode.getElementType() + ")";
  }
}
