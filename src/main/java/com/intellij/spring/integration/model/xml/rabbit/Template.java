/*
 * Models the Rabbit template element, which defines a RabbitTemplate bean and declares no
 * attributes or children beyond its two parent types.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType("org.springframework.amqp.rabbit.core.RabbitTemplate")
@Presentation(typeName = "Rabbit Template")
public interface Template extends EndpointDomBean, SpringRabbitDomElement {

}
