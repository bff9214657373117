package com.intellij.spring.integration.model.xml.ip;

/**
 * The ClientModeAttributeGroup element type of this namespace's model.
 */
public interface ClientModeAttributeGroup extends SpringIntegrationIpDomElement {
}
