package com.intellij.spring.integration.model.xml.http;

/**
 * The MessageConvertersListType element type of this namespace's model.
 */
public interface MessageConvertersListType extends SpringIntegrationHttpDomElement {
}
