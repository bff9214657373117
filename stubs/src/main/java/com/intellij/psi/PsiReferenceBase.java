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

  /** Renaming changes the element's text, which this read-only PSI cannot do without a manipulator. */
  public PsiElement handleElementRename(String newElementName) throws com.intellij.util.IncorrectOperationException {
    throw new com.intellij.util.IncorrectOperationException("Manipulator for this element is not defined: " + myElement);
  }

  public PsiElement bindToElement(PsiElement element) throws com.intellij.util.IncorrectOperationException {
    throw new com.intellij.util.IncorrectOperationException("Rebind cannot be performed for " + getClass());
  }

  public boolean isReferenceTo(PsiElement element) {
    PsiElement target = resolve();
    return target != null && target.equals(element);
  }

  /** A reference with several possible targets: it resolves only when exactly one of them is valid. */
  public abstract static class Poly<T extends PsiElement> extends PsiReferenceBase<T> implements PsiPolyVariantReference {
    public Poly(T element) {
      super(element);
    }

    public Poly(T element, boolean soft) {
      super(element, soft);
    }

    public Poly(T element, TextRange rangeInElement, boolean soft) {
      super(element, rangeInElement, soft);
    }

    @Override
    public PsiElement resolve() {
      ResolveResult[] results = multiResolve(false);
      return results.length == 1 ? results[0].getElement() : null;
    }
  }

  /** A reference whose target is known when it is made. */
  public static class Immediate<T extends PsiElement> extends PsiReferenceBase<T> {
    private final PsiElement myResolveTo;

    public Immediate(T element, TextRange range, boolean soft, PsiElement resolveTo) {
      super(element, range, soft);
      myResolveTo = resolveTo;
    }

    public Immediate(T element, TextRange range, PsiElement resolveTo) {
      this(element, range, false, resolveTo);
    }

    public Immediate(T element, boolean soft, PsiElement resolveTo) {
      super(element, soft);
      myResolveTo = resolveTo;
    }

    public Immediate(T element, PsiElement resolveTo) {
      this(element, false, resolveTo);
    }

    @Override
    public PsiElement resolve() {
      return myResolveTo;
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + myElement + ", " + getRangeInElement() + ")";
  }

  public void setRangeInElement(TextRange rangeInElement) {
    myRangeInElement = rangeInElement;
  }

  /** A reference over the range that resolves to the given element. */
  public static <T extends PsiElement> PsiReferenceBase<T> createSelfReference(T element, TextRange rangeInElement, PsiElement resolveTo) {
    return new Immediate<>(element, rangeInElement, false, resolveTo);
  }

  /** A reference over the element's value that resolves to the given element. */
  public static <T extends PsiElement> PsiReferenceBase<T> createSelfReference(T element, PsiElement resolveTo) {
    return new Immediate<>(element, ElementManipulators.getValueTextRange(element), false, resolveTo);
  }
}
