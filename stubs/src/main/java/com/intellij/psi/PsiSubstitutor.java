// Stand-in for the host IDE's PsiSubstitutor: a mapping of type parameters to types; EMPTY maps none.
package com.intellij.psi;

public interface PsiSubstitutor {
  PsiSubstitutor EMPTY = type -> type;

  /** The type with the mapped type parameters replaced. */
  PsiType substitute(PsiType type);

  /** The type parameters the substitutor maps, with their types; none for a substitutor that only maps types through a function. */
  default java.util.Map<PsiTypeParameter, PsiType> getSubstitutionMap() {
    return java.util.Map.of();
  }
}
