/*
 * Names every filter chain map element the same way, by the default presentable type name of the
 * FilterChainMap interface, ignoring its attributes.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.FilterChainMap;

public abstract class FilterChainMapImpl extends DomSpringBeanImpl implements FilterChainMap {

  public String getBeanName() {
    return TypePresentationService.getDefaultTypeName(FilterChainMap.class);
  }

}
