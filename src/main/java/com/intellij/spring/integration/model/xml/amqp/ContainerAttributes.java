package com.intellij.spring.integration.model.xml.amqp;

/**
 * The ContainerAttributes element type of this namespace's model.
 */
public interface ContainerAttributes extends SpringIntegrationAmqpDomElement {
}
