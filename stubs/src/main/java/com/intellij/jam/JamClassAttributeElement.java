// Stand-in for the host IDE's JamClassAttributeElement: an annotation attribute whose value is a class literal (X.class).
package com.intellij.jam;

import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;

public class JamClassAttributeElement extends JamAttributeElement<PsiClass> {
  public JamClassAttributeElement(String attributeName, PsiElementRef<PsiAnnotation> parent) {
    super(attributeName, parent);
  }

  public JamClassAttributeElement(PsiAnnotationMemberValue exactValue) {
    super(exactValue);
  }

  /** The class the literal names, or null when it does not resolve. */
  @Override
  public PsiClass getValue() {
    return JamCommonUtil.getObjectValue(getPsiElement(), PsiClass.class);
  }
}
