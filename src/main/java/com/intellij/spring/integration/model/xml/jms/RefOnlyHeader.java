package com.intellij.spring.integration.model.xml.jms;

/**
 * The RefOnlyHeader element type of this namespace's model.
 */
public interface RefOnlyHeader extends SpringIntegrationJmsDomElement {
}
