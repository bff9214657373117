// Stand-in for the host IDE's PsiClassType: a reference to a class with its type arguments.
package com.intellij.psi;

import java.util.Objects;

public abstract class PsiClassType extends PsiType {
  public abstract PsiClass resolve();

  public abstract PsiType[] getParameters();

  public int getParameterCount() {
    return getParameters().length;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiClassType other && Objects.equals(getCanonicalText(), other.getCanonicalText());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getCanonicalText());
  }

  @Override
  public com.intellij.psi.search.GlobalSearchScope getResolveScope() {
    PsiClass aClass = resolve();
    return aClass == null ? null : com.intellij.psi.search.GlobalSearchScope.allScope(aClass.getProject());
  }

  /** The class with the substitution of its type parameters; the stand-in's classes expose no type parameters, so nothing is substituted. */
  public ClassResolveResult resolveGenerics() {
    PsiClass aClass = resolve();
    return new ClassResolveResult() {
      @Override
      public PsiClass getElement() {
        return aClass;
      }

      @Override
      public PsiSubstitutor getSubstitutor() {
        return PsiSubstitutor.EMPTY;
      }
    };
  }

  public interface ClassResolveResult {
    PsiClass getElement();

    PsiSubstitutor getSubstitutor();
  }
}
