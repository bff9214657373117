package com.intellij.spring.integration.model.xml.file;

/**
 * The OutboundFileBase element type of this namespace's model.
 */
public interface OutboundFileBase extends SpringIntegrationFileDomElement {
}
