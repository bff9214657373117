/*
 * Base for direct exchanges that takes the bean name from the exchange's name attribute when that
 * is written in XML, and otherwise uses the default bean-name lookup.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.Nullable;

public abstract class DirectExchangeImpl extends DomSpringBeanImpl implements DirectExchange {

  @Override
  @Nullable
  public String getBeanName() {
    if (DomUtil.hasXml(getName())) {
      return getName().getRawText();
    }
    return super.getBeanName();
  }
}
