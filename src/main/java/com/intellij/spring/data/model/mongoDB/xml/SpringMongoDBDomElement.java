package com.intellij.spring.data.model.mongoDB.xml;

import com.intellij.util.xml.DomElement;

/**
 * An element of the Spring Data MongoDB XML namespace.
 */
public interface SpringMongoDBDomElement extends DomElement {
}
