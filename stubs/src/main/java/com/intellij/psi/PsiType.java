// Stand-in for the host IDE's PsiType: a Java type (primitive, class, array, wildcard).
package com.intellij.psi;

import com.intellij.psi.util.InheritanceUtil;

public abstract class PsiType implements com.intellij.lang.jvm.types.JvmType {
  public static final PsiType[] EMPTY_ARRAY = new PsiType[0];
  public static final PsiPrimitiveType BYTE = new PsiPrimitiveType("byte");
  public static final PsiPrimitiveType CHAR = new PsiPrimitiveType("char");
  public static final PsiPrimitiveType DOUBLE = new PsiPrimitiveType("double");
  public static final PsiPrimitiveType FLOAT = new PsiPrimitiveType("float");
  public static final PsiPrimitiveType INT = new PsiPrimitiveType("int");
  public static final PsiPrimitiveType LONG = new PsiPrimitiveType("long");
  public static final PsiPrimitiveType SHORT = new PsiPrimitiveType("short");
  public static final PsiPrimitiveType BOOLEAN = new PsiPrimitiveType("boolean");
  public static final PsiPrimitiveType VOID = new PsiPrimitiveType("void");
  public static final PsiPrimitiveType NULL = new PsiPrimitiveType("null");

  public abstract String getPresentableText();

  public abstract String getCanonicalText();

  /** The direct super types; a class type answers its class's supertypes with its type arguments put in. */
  public abstract PsiType[] getSuperTypes();

  /** Whether a value of the given type can be assigned to this type (identity, primitive widening, boxing, subclassing). */
  public boolean isAssignableFrom(PsiType type) {
    if (equals(type)) return true;
    if (this instanceof PsiPrimitiveType primitive) {
      return type instanceof PsiPrimitiveType other && primitive.isWideningFrom(other);
    }
    if (type == NULL) return true;
    if (!(this instanceof PsiClassType classType)) return false;
    PsiClass target = classType.resolve();
    if (target == null) return false;
    if (type instanceof PsiPrimitiveType primitive && primitive.getBoxedTypeName() != null) {
      PsiClass boxed = JavaPsiFacade.getInstance(target.getProject()).findClass(primitive.getBoxedTypeName(), target.getResolveScope());
      if (primitive.getBoxedTypeName().equals(target.getQualifiedName()) || boxed != null && InheritanceUtil.isInheritorOrSelf(boxed, target, true)) return true;
    }
    if (CommonClassNames.JAVA_LANG_OBJECT.equals(target.getQualifiedName()) && !(type instanceof PsiPrimitiveType)) return true;
    if (type instanceof PsiClassType other) {
      PsiClass source = other.resolve();
      return source != null && InheritanceUtil.isInheritorOrSelf(source, target, true);
    }
    return false;
  }

  @Override
  public String toString() {
    return "PsiType:" + getPresentableText();
  }

  /** Whether the classes the type refers to are still valid; a type without classes always is. */
  public boolean isValid() {
    return true;
  }

  /** The class type named by the text (e.g. "java.util.List<java.lang.String>") in the scope. */
  public static PsiClassType getTypeByName(String qualifiedName, com.intellij.openapi.project.Project project,
                                           com.intellij.psi.search.GlobalSearchScope resolveScope) {
    return (PsiClassType)JavaPsiFacade.getElementFactory(project).createTypeFromText(qualifiedName, null);
  }

  /** The scope in which the classes the type names are resolved; null for types that name no class. */
  public com.intellij.psi.search.GlobalSearchScope getResolveScope() {
    return null;
  }
}
