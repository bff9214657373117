package com.intellij.spring.integration.model.xml.xml;

import com.intellij.spring.integration.model.xml.SpringIntegrationDomElement;
import com.intellij.util.xml.Namespace;

/**
 * Every element of this model belongs to the namespace registered under this key.
 */
@Namespace("Spring Integration Xml namespace key")
public interface SpringIntegrationXmlDomElement extends SpringIntegrationDomElement {
}
