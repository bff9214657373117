package com.intellij.spring.integration.model.xml.jms;

import com.intellij.spring.integration.model.xml.core.AdviceChain;

/**
 * The RequestHandlerAdviceChain element type of this namespace's model.
 */
public interface RequestHandlerAdviceChain extends AdviceChain, SpringIntegrationJmsDomElement {
}
