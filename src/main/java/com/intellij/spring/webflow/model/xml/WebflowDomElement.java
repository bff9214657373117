package com.intellij.spring.webflow.model.xml;

import com.intellij.util.xml.DomElement;

/**
 * An element of a Spring Web Flow definition file.
 */
public interface WebflowDomElement extends DomElement {
}
