// Stand-in for the host IDE's PsiArrayType: the type of an array of a component type.
package com.intellij.psi;

import java.util.Objects;

public class PsiArrayType extends PsiType {
  private final PsiType myComponentType;

  public PsiArrayType(PsiType componentType) {
    myComponentType = componentType;
  }

  public PsiType getComponentType() {
    return myComponentType;
  }

  @Override
  public String getPresentableText() {
    return myComponentType.getPresentableText() + "[]";
  }

  @Override
  public String getCanonicalText() {
    return myComponentType.getCanonicalText() + "[]";
  }

  @Override
  public PsiType[] getSuperTypes() {
    // Always empty in this stub, unlike IntelliJ, which gives arrays of the component type's super
    // types.
    return PsiType.EMPTY_ARRAY;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiArrayType other && myComponentType.equals(other.myComponentType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myComponentType, 1);
  }
}
