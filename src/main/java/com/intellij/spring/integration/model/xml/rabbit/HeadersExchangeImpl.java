/*
 * Base for headers exchanges that returns the raw name attribute as the bean name when it is
 * written, and otherwise the inherited bean name.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.Nullable;

public abstract class HeadersExchangeImpl extends DomSpringBeanImpl implements HeadersExchange {

  @Override
  @Nullable
  public String getBeanName() {
    if (DomUtil.hasXml(getName())) {
      return getName().getRawText();
    }
    return super.getBeanName();
  }
}
