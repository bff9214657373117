package com.intellij.spring.integration.model.xml.core;

/**
 * The ChannelInterceptors element type of this namespace's model.
 */
public interface ChannelInterceptors extends SpringIntegrationDomElement {
}
