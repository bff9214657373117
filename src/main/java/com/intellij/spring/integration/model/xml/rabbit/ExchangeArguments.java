package com.intellij.spring.integration.model.xml.rabbit;

/**
 * The ExchangeArguments element type of this namespace's model.
 */
public interface ExchangeArguments extends SpringRabbitDomElement {
}
