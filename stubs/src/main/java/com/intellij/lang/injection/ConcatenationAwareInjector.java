// Stand-in for the host IDE's ConcatenationAwareInjector: injects a language into the parts of a string concatenation at once.
package com.intellij.lang.injection;

import com.intellij.psi.PsiElement;

public interface ConcatenationAwareInjector {
  void getLanguagesToInject(MultiHostRegistrar registrar, PsiElement... operands);
}
