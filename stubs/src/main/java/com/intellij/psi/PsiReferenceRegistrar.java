// Stand-in for the host IDE's PsiReferenceRegistrar: where reference contributors register providers by pattern.
package com.intellij.psi;

import com.intellij.patterns.ElementPattern;

public abstract class PsiReferenceRegistrar {
  public static final double DEFAULT_PRIORITY = 0.0;

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider) {
    registerReferenceProvider(pattern, provider, DEFAULT_PRIORITY);
  }

  public abstract <T extends PsiElement> void registerReferenceProvider(ElementPattern<T> pattern, PsiReferenceProvider provider,
                                                                        double priority);
}
