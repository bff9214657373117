package com.intellij.spring.integration.model.xml.core;

/**
 * The AdviceChain element type of this namespace's model.
 */
public interface AdviceChain extends SpringIntegrationDomElement {
}
