/*
 * Names every custom filter element the same way, by the default presentable type name of the
 * CustomFilter interface, whatever its attributes.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.CustomFilter;

public abstract class CustomFilterImpl extends DomSpringBeanImpl implements CustomFilter {
  @Override
  public String getBeanName() {
    return TypePresentationService.getDefaultTypeName(CustomFilter.class);
  }
}
