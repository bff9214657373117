// Stand-in for the host IDE's PsiErrorElementImpl: the PSI of an error node, whose message the parser left on the node.
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.psi.PsiErrorElement;

public class PsiErrorElementImpl extends ASTWrapperPsiElement implements PsiErrorElement {
  public PsiErrorElementImpl(ASTNode node) {
    super(node);
  }

  @Override
  public String getErrorDescription() {
    return getNode().getUserData(PsiBuilderImpl.ERROR_MESSAGE);
  }
}
