// Stand-in for the host IDE's JavaClassReferenceProvider: gives the class references of a qualified class name written in an element.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ProcessingContext;

public class JavaClassReferenceProvider extends PsiReferenceProvider {
  /** The references of the class name str, written at offsetInPosition of the element's text: one per dotted segment. */
  public PsiReference[] getReferencesByString(String str, PsiElement position, int offsetInPosition) {
    return new JavaClassReferenceSet(str, position, offsetInPosition).getAllReferences();
  }

  /** The references of the element's whole text as a class name. */
  @Override
  public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
    return getReferencesByString(element.getText(), element, 0);
  }
}
