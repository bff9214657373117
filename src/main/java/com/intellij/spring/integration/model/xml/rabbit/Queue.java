/*
 * Models the Rabbit queue element, which defines an AMQP Queue bean. Queue arguments can come from
 * a nested arguments child or from a queue-arguments attribute that refers to a Map bean.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanIdConverter;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Referencing;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.amqp.core.Queue")
@Presentation(typeName = "Rabbit Queue")
public interface Queue extends EndpointDomBean, SpringRabbitDomElement {

  @NotNull
  QueueArguments getQueueArguments();

  /**
   * Optional but non-empty when written; because the bean-id reference is soft, a name that
   * matches no bean is not reported as an error.
   */
  @NotNull
  @Referencing(value = SpringBeanIdConverter.class, soft = true)
  @Required(nonEmpty = true, value = false)
  GenericAttributeValue<String> getName();

  @NotNull
  GenericAttributeValue<Boolean> getAutoDelete();

  @NotNull
  GenericAttributeValue<Boolean> getExclusive();

  @NotNull
  GenericAttributeValue<Boolean> getDurable();

  /**
   * Bound to the queue-arguments attribute by name, because this getter's own name would otherwise
   * map to a queue-arguments-attribute attribute.
   */
  @Attribute("queue-arguments")
  @NotNull
  @RequiredBeanType("java.util.Map")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getQueueArgumentsAttribute();
}
