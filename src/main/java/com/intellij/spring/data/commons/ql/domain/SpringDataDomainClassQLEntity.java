/*
 * Presents a domain class as one query-language entity, named by the class's simple name and
 * anchored to the class. Its attributes are rebuilt on every call from the class's bean
 * properties, each property name paired with its accessor method.
 */
package com.intellij.spring.data.commons.ql.domain;

import com.intellij.jpa.ql.model.QlAttribute;
import com.intellij.jpa.ql.model.QlEntity;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PropertyUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringDataDomainClassQLEntity extends QlEntity {
  private PsiClass myDomainClass;

  public SpringDataDomainClassQLEntity(@NotNull PsiClass domainClass) {
    myDomainClass = domainClass;
  }

  @Override
  public String getPersistenceElementName() {
    // Simple name, not the qualified one; PsiClass.getName can be null, for example for an
    // anonymous class.
    return myDomainClass.getName();
  }

  @Nullable
  @Override
  public PsiElement getPsiElement() {
    return myDomainClass;
  }

  @Override
  public List<QlAttribute> getAttributes() {
    Map<String, PsiMethod> properties = PropertyUtil.getAllProperties(myDomainClass, false, true);
    // A new list is built per call, so attributes follow edits to the domain class without any
    // cache to invalidate.
    return properties.entrySet().stream().map(entry -> new SpringDataDomainClassQLAttribute(entry.getKey(), entry.getValue())).collect(Collectors.toList());
  }

}
