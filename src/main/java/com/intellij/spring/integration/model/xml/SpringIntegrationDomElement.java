package com.intellij.spring.integration.model.xml;

import com.intellij.util.xml.DomElement;

/**
 * The common base of the Spring Integration DOM models; each namespace's elements extend it through a
 * marker that names the namespace key.
 */
public interface SpringIntegrationDomElement extends DomElement {
}
