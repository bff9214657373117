package com.intellij.spring.integration.model.xml.core;

/**
 * The IntervalTrigger element type of this namespace's model.
 */
public interface IntervalTrigger extends SpringIntegrationDomElement {
}
