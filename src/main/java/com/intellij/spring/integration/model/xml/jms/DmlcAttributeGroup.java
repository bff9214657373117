package com.intellij.spring.integration.model.xml.jms;

/**
 * The DmlcAttributeGroup element type of this namespace's model.
 */
public interface DmlcAttributeGroup extends SpringIntegrationJmsDomElement {
}
