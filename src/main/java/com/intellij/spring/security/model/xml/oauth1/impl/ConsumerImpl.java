/*
 * Abstract base for Consumer elements that fixes only the bean name.
 */
package com.intellij.spring.security.model.xml.oauth1.impl;

import com.intellij.ide.TypePresentationService;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.oauth1.Consumer;

public abstract class ConsumerImpl extends DomSpringBeanImpl implements Consumer {

  @Override
  public String getBeanName() {
    // Every consumer element reports Consumer's presentable type name, whatever its attributes
    // hold.
    return TypePresentationService.getDefaultTypeName(Consumer.class);
  }

}
