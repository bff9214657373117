/*
 * Splitter element made of InputOutputChannelGroup and ExpressionOrInnerEndpointDefinitionAware,
 * plus two boolean flags and a delimiters string.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface Splitter extends InputOutputChannelGroup, ExpressionOrInnerEndpointDefinitionAware {

  @NotNull
  GenericAttributeValue<Boolean> getRequiresReply();

  @NotNull
  GenericAttributeValue<Boolean> getApplySequence();

  /**
   * Optional, but if present it must contain text, so an empty delimiters attribute is flagged.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getDelimiters();
}
