/*
 * Models the topic exchange element, which defines a TopicExchange bean and adds nothing to the
 * shared exchange type.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType("org.springframework.amqp.core.TopicExchange")
@Presentation(typeName = "Rabbit Topic Exchange")
public interface TopicExchange extends ExchangeType {

}
