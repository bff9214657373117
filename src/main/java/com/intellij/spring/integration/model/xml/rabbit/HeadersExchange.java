/*
 * Models the headers exchange element, which defines a HeadersExchange bean and declares nothing
 * beyond the shared exchange type.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType("org.springframework.amqp.core.HeadersExchange")
@Presentation(typeName = "Rabbit Headers Exchange")
public interface HeadersExchange extends ExchangeType {

}
