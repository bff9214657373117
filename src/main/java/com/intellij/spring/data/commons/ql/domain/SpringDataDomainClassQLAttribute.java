/*
 * Wraps one bean property of a domain class as a query-language attribute. The property name
 * serves as its persistence name, and the accessor method is its PSI element.
 */
package com.intellij.spring.data.commons.ql.domain;

import com.intellij.jpa.ql.model.QlAttribute;
import com.intellij.jpa.ql.model.QlElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataDomainClassQLAttribute extends QlAttribute {
  private String myPropertyName;
  private PsiMethod myPsiMethod;

  public SpringDataDomainClassQLAttribute(@NotNull String propertyName, @NotNull PsiMethod psiMethod) {
    myPropertyName = propertyName;
    myPsiMethod = psiMethod;
  }

  @Override
  public String getPersistenceElementName() {
    return myPropertyName;
  }

  @Nullable
  @Override
  public PsiElement getPsiElement() {
    return myPsiMethod;
  }

  @Nullable
  @Override
  public ComponentTarget getComponentTarget(ComponentType component) {
    // Only the SINGLE component is answered, as a plain value held by this attribute itself; every
    // other component kind gets null here and in getComponentValue.
    return component == ComponentType.SINGLE ? ComponentTarget.VALUE : null;
  }

  @Nullable
  @Override
  public QlElement getComponentValue(ComponentType component) {
    return component == ComponentType.SINGLE ? this : null;
  }

}
