/*
 * Describes the enricher's settings. These are request and reply channel references with their
 * timeouts, reply and payload-cloning flags, and a request payload expression. It also holds
 * property children, a poller and a request-handler advice chain.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;
import com.intellij.util.xml.SubTagList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface EnricherType extends InputOutputChannelGroup {

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  /**
   * Both timeouts are read as Integer, so text with units, or a number beyond int range, gives
   * null.
   */
  @NotNull
  GenericAttributeValue<Integer> getRequestTimeout();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

  @NotNull
  GenericAttributeValue<Boolean> getRequiresReply();

  @NotNull
  GenericAttributeValue<Boolean> getShouldClonePayload();

  /**
   * The attribute may be left out, but if it is written it must not be empty.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getRequestPayloadExpression();

  @NotNull
  Poller getPoller();

  @NotNull
  @SubTagList(value = "property")
  List<PropertySubElement> getProperties();

  @NotNull
  AdviceChain getRequestHandlerAdviceChain();
}
