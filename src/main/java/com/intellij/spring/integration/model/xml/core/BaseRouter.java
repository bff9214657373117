package com.intellij.spring.integration.model.xml.core;

/**
 * The BaseRouter element type of this namespace's model.
 */
public interface BaseRouter extends SpringIntegrationDomElement {
}
