package com.intellij.spring.integration.model.xml.core;

/**
 * The SubscribersAttributeGroup element type of this namespace's model.
 */
public interface SubscribersAttributeGroup extends SpringIntegrationDomElement {
}
