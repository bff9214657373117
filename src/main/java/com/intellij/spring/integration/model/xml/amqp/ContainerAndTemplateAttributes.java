package com.intellij.spring.integration.model.xml.amqp;

/**
 * The ContainerAndTemplateAttributes element type of this namespace's model.
 */
public interface ContainerAndTemplateAttributes extends SpringIntegrationAmqpDomElement {
}
