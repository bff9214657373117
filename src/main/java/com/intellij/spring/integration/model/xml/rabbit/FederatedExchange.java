/*
 * Models the federated exchange element, which defines a FederatedExchange bean and declares
 * nothing beyond the shared exchange type.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType("org.springframework.amqp.core.FederatedExchange")
@Presentation(typeName = "Rabbit Federated Exchange")
public interface FederatedExchange extends ExchangeType {

}
