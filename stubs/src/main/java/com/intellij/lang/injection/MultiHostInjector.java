// Stand-in for the host IDE's MultiHostInjector: injects a language into ranges of host elements (string literals, attribute values).
package com.intellij.lang.injection;

import com.intellij.psi.PsiElement;

import java.util.List;

public interface MultiHostInjector {
  void getLanguagesToInject(MultiHostRegistrar registrar, PsiElement context);

  List<? extends Class<? extends PsiElement>> elementsToInjectIn();
}
