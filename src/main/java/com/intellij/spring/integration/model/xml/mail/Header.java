package com.intellij.spring.integration.model.xml.mail;

/**
 * The Header element type of this namespace's model.
 */
public interface Header extends SpringIntegrationMailDomElement {
}
