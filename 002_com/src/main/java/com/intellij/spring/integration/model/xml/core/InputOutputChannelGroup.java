package com.intellij.spring.integration.model.xml.core;

/**
 * The InputOutputChannelGroup element type of this namespace's model.
 */
public interface InputOutputChannelGroup extends SpringIntegrationDomElement {
}
