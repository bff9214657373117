/*
 * Names every global method security element the same way, by the default presentable type name of
 * the GlobalMethodSecurity interface, ignoring its attributes.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.GlobalMethodSecurity;

public abstract class GlobalMethodSecurityImpl extends DomSpringBeanImpl implements GlobalMethodSecurity {

  public String getBeanName() {
    return TypePresentationService.getDefaultTypeName(GlobalMethodSecurity.class);
  }
}
