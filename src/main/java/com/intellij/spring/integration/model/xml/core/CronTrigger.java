package com.intellij.spring.integration.model.xml.core;

/**
 * The CronTrigger element type of this namespace's model.
 */
public interface CronTrigger extends SpringIntegrationDomElement {
}
