package com.intellij.spring.integration.model.xml.ip;

/**
 * The UdpAdapter element type of this namespace's model.
 */
public interface UdpAdapter extends SpringIntegrationIpDomElement {
}
