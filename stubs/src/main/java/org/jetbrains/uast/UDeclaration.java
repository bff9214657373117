// Stand-in for the host IDE's UDeclaration: the UAST view of a declaration that has modifiers and annotations.
package org.jetbrains.uast;

import com.intellij.psi.PsiModifierListOwner;

public interface UDeclaration extends UElement, PsiModifierListOwner {
  @Override
  PsiModifierListOwner getJavaPsi();

  UElement getUastAnchor();

  UAnnotation findAnnotation(String fqName);

  /** Whether the declaration is static. */
  default boolean isStatic() {
    return hasModifierProperty(com.intellij.psi.PsiModifier.STATIC);
  }
}
