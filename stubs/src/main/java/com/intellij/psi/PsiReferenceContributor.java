// Stand-in for the host IDE's PsiReferenceContributor: an extension ("com.intellij.psi.referenceContributor") that
// registers reference providers.
package com.intellij.psi;

public abstract class PsiReferenceContributor {
  public abstract void registerReferenceProviders(PsiReferenceRegistrar registrar);
}
