package com.intellij.spring.integration.model.xml.jmx;

/**
 * The OperationInvoking element type of this namespace's model.
 */
public interface OperationInvoking extends SpringIntegrationJmxDomElement {
}
