/*
 * Adds to the expression-or-inner-endpoint attributes a discard channel and a rejection setting.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface FilterType extends ExpressionOrInnerEndpointDefinitionAware {

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getDiscardChannel();

  /**
   * Typed as String rather than Boolean, so any text is accepted and no boolean conversion is
   * checked.
   */
  @NotNull
  GenericAttributeValue<String> getThrowExceptionOnRejection();
}
