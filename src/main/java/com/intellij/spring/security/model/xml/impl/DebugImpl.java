/*
 * Names every debug element the same way, by the default presentable type name of the Debug
 * interface, ignoring its attributes.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.Debug;

public abstract class DebugImpl extends DomSpringBeanImpl implements Debug {
  @Override
  public String getBeanName() {
    return TypePresentationService.getDefaultTypeName(Debug.class);
  }
}
