package com.intellij.spring.integration.model.xml.ip;

/**
 * The SmartLifeCycleType element type of this namespace's model.
 */
public interface SmartLifeCycleType extends SpringIntegrationIpDomElement {
}
