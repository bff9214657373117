// Stand-in for the host IDE's PsiElementRef: a reference to a PSI element (here always a real, existing one).
package com.intellij.psi;

import java.util.Objects;

public final class PsiElementRef<T extends PsiElement> {
  private final T myElement;

  private PsiElementRef(T element) {
    myElement = element;
  }

  public static <T extends PsiElement> PsiElementRef<T> real(T element) {
    return new PsiElementRef<>(Objects.requireNonNull(element));
  }

  public T getPsiElement() {
    return myElement;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiElementRef<?> other && myElement.equals(other.myElement);
  }

  @Override
  public int hashCode() {
    return myElement.hashCode();
  }

  @Override
  public String toString() {
    return "PsiElementRef(" + myElement + ")";
  }
}
