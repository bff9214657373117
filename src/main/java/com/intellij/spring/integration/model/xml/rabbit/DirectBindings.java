package com.intellij.spring.integration.model.xml.rabbit;

/**
 * The DirectBindings element type of this namespace's model.
 */
public interface DirectBindings extends SpringRabbitDomElement {
}
