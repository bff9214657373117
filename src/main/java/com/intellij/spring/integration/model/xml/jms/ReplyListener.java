package com.intellij.spring.integration.model.xml.jms;

/**
 * The ReplyListener element type of this namespace's model.
 */
public interface ReplyListener extends SpringIntegrationJmsDomElement {
}
