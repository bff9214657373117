// Stand-in for the host IDE's JamStringAttributeElement: a string annotation attribute converted by a JamConverter.
package com.intellij.jam;

import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiElementRef;

public class JamStringAttributeElement<T> extends JamAttributeElement<T> {
  private final JamConverter<T> myConverter;

  public JamStringAttributeElement(String attributeName, PsiElementRef<PsiAnnotation> parent, JamConverter<T> converter) {
    super(attributeName, parent);
    myConverter = converter;
  }

  public JamStringAttributeElement(PsiAnnotationMemberValue exactValue, JamConverter<T> converter) {
    super(exactValue);
    myConverter = converter;
  }

  /** The constant value of the attribute as text, or null when it is not set or not a constant. */
  public String getStringValue() {
    Object value = JamCommonUtil.getObjectValue(getPsiElement(), Object.class);
    return value == null ? null : value.toString();
  }

  /** The attribute's value when it is written as a literal; null otherwise. */
  public com.intellij.psi.PsiLiteral getPsiLiteral() {
    PsiAnnotationMemberValue value = getPsiElement();
    return value instanceof com.intellij.psi.PsiLiteral literal ? literal : null;
  }

  @Override
  public T getValue() {
    return myConverter.fromString(getStringValue(), this);
  }
}
