package com.intellij.spring.integration.model.xml.gemfire;

/**
 * The CacheEntries element type of this namespace's model.
 */
public interface CacheEntries extends SpringIntegrationGemfireDomElement {
}
