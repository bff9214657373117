package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.xml.SpringModelElement;

/**
 * A property element of a bean in XML.
 */
public interface SpringProperty extends SpringModelElement {
}
