package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.spring.integration.model.xml.SpringIntegrationDomElement;
import com.intellij.util.xml.Namespace;

/**
 * Every element of this model belongs to the namespace registered under this key.
 */
@Namespace("Spring Rabbit namespace key")
public interface SpringRabbitDomElement extends SpringIntegrationDomElement {
}
