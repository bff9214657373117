package com.intellij.spring.integration.model.xml.rabbit;

/**
 * The Bindings element type of this namespace's model.
 */
public interface Bindings extends SpringRabbitDomElement {
}
