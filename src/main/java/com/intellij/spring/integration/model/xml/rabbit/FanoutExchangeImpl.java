/*
 * Base for fanout exchanges that uses the written name attribute as the bean name, and otherwise
 * falls back to the inherited bean-name lookup.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.Nullable;

public abstract class FanoutExchangeImpl extends DomSpringBeanImpl implements FanoutExchange {

  @Override
  @Nullable
  public String getBeanName() {
    if (DomUtil.hasXml(getName())) {
      return getName().getRawText();
    }
    return super.getBeanName();
  }
}
