package com.intellij.spring.integration.model.xml.core;

/**
 * The attribute group of the endpoints of this namespace that take messages from an input channel and send the results to
 * an output channel.
 */
public interface InputOutputChannelGroup extends InputOutputChannelOwner, SpringIntegrationDomElement {
}
