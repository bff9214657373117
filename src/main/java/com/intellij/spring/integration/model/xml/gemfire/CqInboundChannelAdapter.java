/*
 * Describes the XML element for a GemFire continuous-query inbound adapter as an IntelliJ DOM
 * interface. The platform supplies the implementation and maps each getter to an attribute of the
 * element. The error channel and expression come from InboundChannelAdapterType, and the
 * annotations drive validation and bean-reference resolution.
 */
package com.intellij.spring.integration.model.xml.gemfire;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "GemFire CQ Inbound Channel Adapter")
public interface CqInboundChannelAdapter extends InboundChannelAdapterType {

  /**
   * Mandatory attribute whose text is resolved as a Spring bean name; only beans of the listener
   * container type are accepted.
   */
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.data.gemfire.listener.ContinuousQueryListenerContainer")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getCqListenerContainer();


  /**
   * May be omitted, but if written it must not be empty.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getQueryEvents();


  @Required
  @NotNull
  GenericAttributeValue<String> getQuery();


  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getQueryName();


  @NotNull
  GenericAttributeValue<Boolean> getDurable();

}
