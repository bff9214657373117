// Stand-in for the host IDE's PsiReferenceProvider: makes the references of an element matched by a pattern.
package com.intellij.psi;

import com.intellij.util.ProcessingContext;

public abstract class PsiReferenceProvider {
  public abstract PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context);
}
