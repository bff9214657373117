// Stand-in for the host IDE's PsiModifierListOwner: a declaration with modifiers and annotations.
package com.intellij.psi;

public interface PsiModifierListOwner extends PsiElement {
  PsiModifierList getModifierList();

  boolean hasModifierProperty(String name);

  default PsiAnnotation[] getAnnotations() {
    PsiModifierList list = getModifierList();
    return list == null ? PsiAnnotation.EMPTY_ARRAY : list.getAnnotations();
  }

  default PsiAnnotation getAnnotation(String fqn) {
    PsiModifierList list = getModifierList();
    return list == null ? null : list.findAnnotation(fqn);
  }

  default boolean hasAnnotation(String fqn) {
    PsiModifierList list = getModifierList();
    return list != null && list.hasAnnotation(fqn);
  }

  /** Whether the declaration has the JVM modifier. */
  default boolean hasModifier(com.intellij.lang.jvm.JvmModifier modifier) {
    return switch (modifier) {
      case PACKAGE_LOCAL -> !hasModifierProperty(PsiModifier.PUBLIC) && !hasModifierProperty(PsiModifier.PROTECTED) &&
                            !hasModifierProperty(PsiModifier.PRIVATE);
      case TRANSITIVE -> false;
      default -> hasModifierProperty(modifier.name().toLowerCase(java.util.Locale.ROOT));
    };
  }
}
