// Stand-in for the host IDE's PsiPolyVariantReference: a reference that may resolve to several targets.
package com.intellij.psi;

public interface PsiPolyVariantReference extends PsiReference {
  ResolveResult[] multiResolve(boolean incompleteCode);
}
