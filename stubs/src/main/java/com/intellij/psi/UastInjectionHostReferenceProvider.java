// Stand-in for the host IDE's UastInjectionHostReferenceProvider: gives references for a string host expression.
package com.intellij.psi;

import com.intellij.util.ProcessingContext;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.expressions.UInjectionHost;

public abstract class UastInjectionHostReferenceProvider extends UastReferenceProvider {
  public UastInjectionHostReferenceProvider() {
    super(UExpression.class);
  }

  @Override
  public PsiReference[] getReferencesByElement(UElement element, ProcessingContext context) {
    if (!(element instanceof UExpression expression)) return PsiReference.EMPTY_ARRAY;
    PsiElement requested = context == null ? null : context.get(UastReferenceRegistrar.REQUESTED_PSI_ELEMENT);
    PsiLanguageInjectionHost host = requested instanceof PsiLanguageInjectionHost requestedHost ? requestedHost
      : element instanceof UInjectionHost uHost ? uHost.getPsiLanguageInjectionHost() : null;
    if (host == null) return PsiReference.EMPTY_ARRAY;
    return getReferencesForInjectionHost(expression, host, context);
  }

  public abstract PsiReference[] getReferencesForInjectionHost(UExpression uExpression, PsiLanguageInjectionHost host, ProcessingContext context);
}
