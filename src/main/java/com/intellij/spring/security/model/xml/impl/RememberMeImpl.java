/*
 * Names a remember-me element by its services alias attribute text; a rename writes that attribute
 * only when it exists in the XML, and is otherwise dropped.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.RememberMe;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.NotNull;

public abstract class RememberMeImpl extends DomSpringBeanImpl implements RememberMe {

  @Override
  public String getBeanName() {
    return getServicesAlias().getRawText();
  }

  @Override
  public void setName(@NotNull String name) {
    if (DomUtil.hasXml(getServicesAlias())) {
      getServicesAlias().setStringValue(name);
    }
  }
}
