/*
 * Names a method security metadata source by its id attribute text; a rename rewrites the id only
 * when it already has text, and is otherwise ignored.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.MethodSecurityMetadataSource;

import org.jetbrains.annotations.NotNull;

public abstract class MethodSecurityMetadataSourceImpl extends DomSpringBeanImpl implements MethodSecurityMetadataSource {

  @Override
  public String getBeanName() {
    return getId().getRawText();
  }

  @Override
  public void setName(@NotNull String name) {
    if (getBeanName() != null) {
      getId().setStringValue(name);
    }
  }
}
