/*
 * Registers no PSI reference providers: the registrar passed in is left untouched, so this
 * contributor adds no references.
 */
package com.intellij.spring.boot.psi;

import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;

import org.jetbrains.annotations.NotNull;

public final class SpringBootPsiReferenceContributor extends PsiReferenceContributor {
  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar psiReferenceRegistrar) {
  }
}
