package com.intellij.spring.integration.model.xml.redis;

/**
 * The StoreAdapterAttributeGroup element type of this namespace's model.
 */
public interface StoreAdapterAttributeGroup extends SpringIntegrationRedisDomElement {
}
