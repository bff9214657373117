/*
 * AMQP inbound gateway element, layering request and reply channel references and a reply header
 * mapping over the shared inbound container attributes. The gateway itself is marked with an
 * undefined required bean type rather than a concrete class.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "AMQP Inbound Gateway")
public interface InboundGateway extends InboundType, EndpointDomBean {

  /**
   * The only mandatory attribute in this element; its value is a bean name, resolved to a pointer
   * by the converter and expected to be a MessageChannel.
   */
  @NotNull
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getMappedReplyHeaders();

}
