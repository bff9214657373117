// Stand-in for the host IDE's JamConverter: turns an annotation attribute's string into a value and
// creates references for it.
package com.intellij.jam;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiReference;

public abstract class JamConverter<T> {
  public abstract T fromString(String s, JamStringAttributeElement<T> context);

  public PsiReference[] createReferences(JamStringAttributeElement<T> context) {
    return PsiReference.EMPTY_ARRAY;
  }

  public PsiReference[] createReferences(JamStringAttributeElement<T> context, PsiLanguageInjectionHost injectionHost) {
    return createReferences(context);
  }

  public PsiReference[] createReferences(JamStringAttributeElement<T> context, PsiLanguageInjectionHost injectionHost,
                                         PsiElement element) {
    return createReferences(context, injectionHost);
  }
}
