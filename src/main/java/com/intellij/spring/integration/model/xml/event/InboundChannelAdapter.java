/*
 * Describes the DOM model of an inbound event channel adapter element in the Spring Integration
 * event namespace, exposing its attributes as typed values.
 */
package com.intellij.spring.integration.model.xml.event;

import com.intellij.psi.PsiClass;
import com.intellij.spring.integration.converters.ChannelBeanResolveConverter;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.model.converters.PsiClassListConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface InboundChannelAdapter extends SpringIntegrationEventDomElement, ChannelAdapterDomSpringBean {
  /**
   * The attribute text is resolved by the converter into a pointer to a channel bean.
   */
  @NotNull
  @Convert(value = ChannelBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  /**
   * The converter turns the attribute text into a collection of classes.
   */
  @NotNull
  @Convert(value = PsiClassListConverter.class)
  GenericAttributeValue<Collection<PsiClass>> getEventTypes();

  @NotNull
  GenericAttributeValue<String> getPayloadExpression();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();
}
