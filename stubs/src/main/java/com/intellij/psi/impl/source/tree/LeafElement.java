// Stand-in for the host IDE's LeafElement: a token of a syntax tree, holding its text.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public class LeafElement extends TreeElement {
  private final CharSequence myText;
  private PsiElement myPsi;

  public LeafElement(IElementType type, CharSequence text) {
    super(type);
    myText = text;
  }

  @Override
  public String getText() {
    return myText.toString();
  }

  @Override
  public int getTextLength() {
    return myText.length();
  }

  @Override
  public synchronized PsiElement getPsi() {
    if (myPsi == null) myPsi = new LeafPsiElement(this);
    return myPsi;
  }
}
