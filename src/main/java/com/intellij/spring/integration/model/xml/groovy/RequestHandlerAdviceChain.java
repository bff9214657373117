package com.intellij.spring.integration.model.xml.groovy;

import com.intellij.spring.integration.model.xml.core.AdviceChain;

/**
 * The RequestHandlerAdviceChain element type of this namespace's model.
 */
public interface RequestHandlerAdviceChain extends AdviceChain, SpringIntegrationGroovyDomElement {
}
