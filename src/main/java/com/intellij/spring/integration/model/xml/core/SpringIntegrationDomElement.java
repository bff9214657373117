package com.intellij.spring.integration.model.xml.core;

import com.intellij.util.xml.Namespace;

/**
 * Every element of this model belongs to the namespace registered under this key.
 */
@Namespace("Spring Integration namespace key")
public interface SpringIntegrationDomElement extends com.intellij.spring.integration.model.xml.SpringIntegrationDomElement {
}
