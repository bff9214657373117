package com.intellij.spring.integration.model.xml.ip;

/**
 * The TcpChannelAdapter element type of this namespace's model.
 */
public interface TcpChannelAdapter extends SpringIntegrationIpDomElement {
}
