package com.intellij.spring.integration.model.xml.rabbit;

/**
 * The MapType element type of this namespace's model.
 */
public interface MapType extends SpringRabbitDomElement {
}
