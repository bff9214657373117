package com.intellij.spring.integration.model.xml.rmi;

import com.intellij.spring.integration.model.xml.SpringIntegrationDomElement;
import com.intellij.util.xml.Namespace;

/**
 * Every element of this model belongs to the namespace registered under this key.
 */
@Namespace("Spring Integration Rmi namespace key")
public interface SpringIntegrationRmiDomElement extends SpringIntegrationDomElement {
}
