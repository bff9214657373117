// Stand-in for the host IDE's JamAttributeElement: one attribute value of an annotation, read from PSI on demand.
package com.intellij.jam;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiManager;

public abstract class JamAttributeElement<T> implements JamElement {
  private final String myAttributeName;
  private final PsiElementRef<PsiAnnotation> myParent;
  private final PsiAnnotationMemberValue myExactValue;

  /** The declared value of the named attribute of the annotation; the reference may be null or empty
   *  when the annotation is absent. */
  public JamAttributeElement(String attributeName, PsiElementRef<PsiAnnotation> parent) {
    myAttributeName = attributeName;
    myParent = parent;
    myExactValue = null;
  }

  /** One given value, e.g. an element of an array attribute. */
  public JamAttributeElement(PsiAnnotationMemberValue exactValue) {
    myAttributeName = null;
    myParent = null;
    myExactValue = exactValue;
  }

  public PsiAnnotationMemberValue getPsiElement() {
    if (myExactValue != null) return myExactValue;
    PsiAnnotation annotation = myParent == null ? null : myParent.getPsiElement();
    return annotation == null ? null : annotation.findDeclaredAttributeValue(myAttributeName);
  }

  public PsiManager getPsiManager() {
    PsiElement anchor = myExactValue != null ? myExactValue : myParent == null ? null : myParent.getPsiElement();
    return anchor == null ? null : anchor.getManager();
  }

  /** Valid while the value (or, for an absent attribute, the annotation) is. */
  @Override
  public boolean isValid() {
    PsiElement anchor = myExactValue != null ? myExactValue : myParent == null ? null : myParent.getPsiElement();
    return anchor != null && anchor.isValid();
  }

  public abstract T getValue();
}
