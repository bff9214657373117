package com.intellij.spring.integration.model.xml.file;

/**
 * The Locker element type of this namespace's model.
 */
public interface Locker extends SpringIntegrationFileDomElement {
}
