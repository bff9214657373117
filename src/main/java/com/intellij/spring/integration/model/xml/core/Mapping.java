/*
 * Models one mapping entry that ties a value or a type to a target channel.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.psi.PsiType;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface Mapping extends SpringIntegrationDomElement {

  /**
   * Plain text, neither converted nor resolved.
   */
  @NotNull
  GenericAttributeValue<String> getValue();

  @NotNull
  GenericAttributeValue<PsiType> getType();

  /**
   * Resolved by bean name and accepted only for MessageChannel beans; getValue() is null when the
   * name matches nothing.
   */
  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getChannel();
}
