// Stand-in for the host IDE's PsiMultiReference: several references over the same place of an element, seen as one.
package com.intellij.psi.impl.source.resolve.reference.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;

import java.util.ArrayList;
import java.util.List;

public class PsiMultiReference implements PsiPolyVariantReference {
  private final PsiReference[] myReferences;
  private final PsiElement myElement;

  public PsiMultiReference(PsiReference[] references, PsiElement element) {
    myReferences = references.clone();
    myElement = element;
  }

  public PsiReference[] getReferences() {
    return myReferences.clone();
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  @Override
  public TextRange getRangeInElement() {
    return myReferences[0].getRangeInElement();
  }

  /** The target of the first reference that resolves. */
  @Override
  public PsiElement resolve() {
    for (PsiReference reference : myReferences) {
      PsiElement target = reference.resolve();
      if (target != null) return target;
    }
    return null;
  }

  /**
   * Each reference adds at most the one target of its resolve(), even a poly-variant one; the host
   * IDE's class adds every result of such a reference's multiResolve.
   */
  @Override
  public ResolveResult[] multiResolve(boolean incompleteCode) {
    List<ResolveResult> results = new ArrayList<>();
    for (PsiReference reference : myReferences) {
      PsiElement target = reference.resolve();
      if (target != null) results.add(new PsiElementResolveResult(target));
    }
    return results.toArray(new ResolveResult[0]);
  }

  @Override
  public String getCanonicalText() {
    return myReferences[0].getCanonicalText();
  }

  @Override
  public boolean isSoft() {
    for (PsiReference reference : myReferences) {
      if (!reference.isSoft()) return false;
    }
    return true;
  }
}
