// Stand-in for the host IDE's PsiReferenceBase: a reference over a text range of its element.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  protected final T myElement;
  private TextRange myRangeInElement;
  protected boolean mySoft;

  public PsiReferenceBase(T element, TextRange rangeInElement, boolean soft) {
    myElement = element;
    myRangeInElement = rangeInElement;
    mySoft = soft;
  }

  public PsiReferenceBase(T element, TextRange rangeInElement) {
    this(element, rangeInElement, false);
  }

  public PsiReferenceBase(T element, boolean soft) {
    this(element, null, soft);
  }

  public PsiReferenceBase(T element) {
    this(element, null, false);
  }

  @Override
  public T getElement() {
    return myElement;
  }

  @Override
  public TextRange getRangeInElement() {
    if (myRangeInElement == null) myRangeInElement = ElementManipulators.getValueTextRange(myElement);
    return myRangeInElement;
  }

  public String getValue() {
    return getRangeInElement().substring(myElement.getText());
  }

  @Override
  public String getCanonicalText() {
    return getValue();
  }

  @Override
  public boolean isSoft() {
    return mySoft;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + myElement + ", " + getRangeInElement() + ")";
  }
}
