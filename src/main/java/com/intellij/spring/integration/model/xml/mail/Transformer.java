/*
 * Shared by HeaderEnricher and MailToStringTransformer. It overrides InputOutputChannelOwner's id
 * and channel getters so that both channel attributes resolve to Spring beans of type
 * MessageChannel.
 */
package com.intellij.spring.integration.model.xml.mail;

import com.intellij.spring.integration.model.xml.core.InputOutputChannelOwner;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface Transformer extends InputOutputChannelOwner, SpringIntegrationMailDomElement {
  @Override
  @NotNull
  GenericAttributeValue<String> getId();

  /**
   * Neither channel is marked required here, so a transformer without an input channel is not
   * flagged by this interface.
   */
  @Override
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getInputChannel();

  @Override
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getOutputChannel();
}
