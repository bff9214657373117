// Stand-in for the host IDE's AnnotationChildLink: finds the annotation of a given name on a declaration.
package com.intellij.psi.ref;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;

public class AnnotationChildLink {
  private final String myAnnoFqn;

  public AnnotationChildLink(String fqn) {
    myAnnoFqn = fqn;
  }

  public String getAnnotationQualifiedName() {
    return myAnnoFqn;
  }

  /** The annotation on the owner, or null when it has none. */
  public PsiAnnotation findLinkedChild(PsiModifierListOwner owner) {
    PsiModifierList modifierList = owner == null ? null : owner.getModifierList();
    return modifierList == null ? null : modifierList.findAnnotation(myAnnoFqn);
  }

  /** A reference to the annotation on the owner; null when the owner has no such annotation. */
  public PsiElementRef<PsiAnnotation> createChildRef(PsiModifierListOwner owner) {
    PsiAnnotation annotation = findLinkedChild(owner);
    return annotation == null ? null : PsiElementRef.real(annotation);
  }
}
