package com.intellij.spring.integration.model.xml.core;

/**
 * The MethodInvokingChannelAdapter element type of this namespace's model.
 */
public interface MethodInvokingChannelAdapter extends SpringIntegrationDomElement {
}
