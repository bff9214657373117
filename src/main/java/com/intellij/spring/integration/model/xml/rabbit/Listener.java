package com.intellij.spring.integration.model.xml.rabbit;

/**
 * The Listener element type of this namespace's model.
 */
public interface Listener extends SpringRabbitDomElement {
}
