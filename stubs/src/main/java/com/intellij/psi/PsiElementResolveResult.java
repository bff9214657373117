// Stand-in for the host IDE's PsiElementResolveResult: a resolve result holding one PSI element.
package com.intellij.psi;

import java.util.Objects;

public class PsiElementResolveResult implements ResolveResult {
  private final PsiElement myElement;

  public PsiElementResolveResult(PsiElement element) {
    myElement = element;
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiElementResolveResult other && Objects.equals(myElement, other.myElement);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myElement);
  }

  /** One result for each of the elements, in their order. */
  public static ResolveResult[] createResults(java.util.Collection<? extends PsiElement> elements) {
    ResolveResult[] results = new ResolveResult[elements.size()];
    int i = 0;
    for (PsiElement element : elements) {
      results[i++] = new PsiElementResolveResult(element);
    }
    return results;
  }
}
