package com.intellij.spring.model.xml;

import com.intellij.util.xml.DomElement;

/**
 * An element of a Spring XML file.
 */
public interface SpringModelElement extends DomElement {
}
