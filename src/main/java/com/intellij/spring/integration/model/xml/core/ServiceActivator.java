/*
 * Service activator element made of InputOutputChannelGroup and
 * ExpressionOrInnerEndpointDefinitionAware, with a boolean requires-reply flag and no fixed bean
 * class.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface ServiceActivator extends InputOutputChannelGroup, ExpressionOrInnerEndpointDefinitionAware {

  @NotNull
  GenericAttributeValue<Boolean> getRequiresReply();
}
