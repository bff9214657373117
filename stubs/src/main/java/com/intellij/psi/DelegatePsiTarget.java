// Stand-in for the host IDE's DelegatePsiTarget: a PSI target that stands at (the navigation element of) a PSI element.
package com.intellij.psi;

public class DelegatePsiTarget implements PsiTarget {
  private final PsiElement myElement;

  public DelegatePsiTarget(PsiElement element) {
    PsiElement navigationElement = element.getNavigationElement();
    myElement = navigationElement != null ? navigationElement : element;
  }

  public int getTextOffset() {
    return myElement.getTextOffset();
  }

  @Override
  public PsiElement getNavigationElement() {
    return myElement;
  }

  @Override
  public boolean isValid() {
    return myElement.isValid();
  }

  @Override
  public boolean equals(Object o) {
    return o != null && getClass() == o.getClass() && myElement.equals(((DelegatePsiTarget)o).myElement);
  }

  @Override
  public int hashCode() {
    return myElement.hashCode();
  }
}
