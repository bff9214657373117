package com.intellij.spring.integration.model.xml.jms;

/**
 * The RefOrValueHeader element type of this namespace's model.
 */
public interface RefOrValueHeader extends SpringIntegrationJmsDomElement {
}
