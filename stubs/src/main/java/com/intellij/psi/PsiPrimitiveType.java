// Stand-in for the host IDE's PsiPrimitiveType: the Java primitive types, void and the null type.
package com.intellij.psi;

import java.util.List;

public final class PsiPrimitiveType extends PsiType {
  private static final List<String> WIDENING_ORDER = List.of("byte", "short", "int", "long", "float", "double");

  private final String myName;

  PsiPrimitiveType(String name) {
    myName = name;
  }

  @Override
  public String getPresentableText() {
    return myName;
  }

  @Override
  public String getCanonicalText() {
    return myName;
  }

  @Override
  public PsiType[] getSuperTypes() {
    return EMPTY_ARRAY;
  }

  boolean isWideningFrom(PsiPrimitiveType other) {
    if (this == other) return true;
    if (other.myName.equals("char")) return WIDENING_ORDER.indexOf(myName) >= WIDENING_ORDER.indexOf("int");
    int from = WIDENING_ORDER.indexOf(other.myName);
    int to = WIDENING_ORDER.indexOf(myName);
    return from >= 0 && to >= 0 && from <= to;
  }
}
