/*
 * Names every intercept-methods element the same way, by the default presentable type name of the
 * InterceptMethods interface, ignoring its attributes.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.InterceptMethods;

public abstract class InterceptMethodsImpl extends DomSpringBeanImpl implements InterceptMethods {

  @Override
  public String getBeanName() {
    return TypePresentationService.getDefaultTypeName(InterceptMethods.class);
  }

}
