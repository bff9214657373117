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

  /** The name of the wrapper class ("java.lang.Integer" for int); null for void and the null type. */
  public String getBoxedTypeName() {
    return switch (myName) {
      case "boolean" -> "java.lang.Boolean";
      case "byte" -> "java.lang.Byte";
      case "char" -> "java.lang.Character";
      case "short" -> "java.lang.Short";
      case "int" -> "java.lang.Integer";
      case "long" -> "java.lang.Long";
      case "float" -> "java.lang.Float";
      case "double" -> "java.lang.Double";
      default -> null;
    };
  }

  /** The wrapper class type, resolved in the context's scope; null when the wrapper class is not known. */
  public PsiClassType getBoxedType(PsiElement context) {
    String boxed = getBoxedTypeName();
    if (boxed == null || context == null) return null;
    return JavaPsiFacade.getElementFactory(context.getProject()).createTypeByFQClassName(boxed, context.getResolveScope());
  }
}
