// Stand-in for the host IDE's PsiClassType: a reference to a class with its type arguments.
package com.intellij.psi;

import java.util.Objects;

public abstract class PsiClassType extends PsiType {
  public abstract PsiClass resolve();

  public abstract PsiType[] getParameters();

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiClassType other && Objects.equals(getCanonicalText(), other.getCanonicalText());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getCanonicalText());
  }
}
