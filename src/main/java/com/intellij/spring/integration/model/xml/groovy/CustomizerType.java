package com.intellij.spring.integration.model.xml.groovy;

/**
 * The CustomizerType element type of this namespace's model.
 */
public interface CustomizerType extends SpringIntegrationGroovyDomElement {
}
