package com.intellij.spring.integration.model.xml.rabbit;

/**
 * The ListenerContainerBaseType element type of this namespace's model.
 */
public interface ListenerContainerBaseType extends SpringRabbitDomElement {
}
