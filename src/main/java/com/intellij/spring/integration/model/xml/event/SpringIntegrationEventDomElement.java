/*
 * Base type that binds every event-namespace DOM interface to the namespace key given in the
 * annotation.
 */
package com.intellij.spring.integration.model.xml.event;

import com.intellij.spring.integration.model.xml.SpringIntegrationDomElement;
import com.intellij.util.xml.Namespace;

@Namespace(value = "Spring Integration Event namespace key")
public interface SpringIntegrationEventDomElement extends SpringIntegrationDomElement {
}
