package com.intellij.spring.data.model.repository;

import com.intellij.util.xml.DomElement;

/**
 * Base type of the elements of the Spring Data XML namespaces.
 */
public interface SpringDataDomElement extends DomElement {
}
