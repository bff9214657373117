// Stand-in for the host IDE's PsiMethod: a Java method or constructor.
package com.intellij.psi;

public interface PsiMethod extends PsiNameIdentifierOwner, PsiMember, PsiTarget {
  PsiMethod[] EMPTY_ARRAY = new PsiMethod[0];

  PsiType getReturnType();

  PsiParameterList getParameterList();

  boolean isConstructor();

  @Override
  PsiIdentifier getNameIdentifier();

  /** The methods of the super classes and interfaces that this method overrides or implements. */
  PsiMethod[] findSuperMethods();

  /** The written return type: the method's type element child; null for a constructor. */
  default PsiTypeElement getReturnTypeElement() {
    if (isConstructor()) return null;
    for (PsiElement child : getChildren()) {
      if (child instanceof PsiTypeElement typeElement) return typeElement;
    }
    return null;
  }

  /** The method's body; null for an abstract method or one that is not read from source. */
  default PsiCodeBlock getBody() {
    return null;
  }

  /** Whether the method is marked @Deprecated. */
  default boolean isDeprecated() {
    return hasAnnotation(CommonClassNames.JAVA_LANG_DEPRECATED);
  }

  default boolean hasParameters() {
    return getParameterList().getParametersCount() > 0;
  }

  /** The method's signature (name and parameter types) with the substitutor applied to the types. */
  default com.intellij.psi.util.MethodSignature getSignature(PsiSubstitutor substitutor) {
    PsiParameter[] parameters = getParameterList().getParameters();
    PsiType[] types = new PsiType[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      PsiType type = parameters[i].getType();
      types[i] = substitutor == null || type == null ? type : substitutor.substitute(type);
    }
    return new com.intellij.psi.util.MethodSignature(getName(), types);
  }
}
