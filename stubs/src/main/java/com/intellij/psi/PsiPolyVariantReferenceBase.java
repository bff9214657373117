// Stand-in for the host IDE's PsiPolyVariantReferenceBase: a reference with several possible targets; resolve()
// answers the target when there is exactly one.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class PsiPolyVariantReferenceBase<T extends PsiElement> extends PsiReferenceBase<T> implements PsiPolyVariantReference {
  public PsiPolyVariantReferenceBase(T element, TextRange rangeInElement, boolean soft) {
    super(element, rangeInElement, soft);
  }

  public PsiPolyVariantReferenceBase(T element, TextRange rangeInElement) {
    super(element, rangeInElement);
  }

  @Override
  public PsiElement resolve() {
    ResolveResult[] results = multiResolve(false);
    return results.length == 1 ? results[0].getElement() : null;
  }
}
