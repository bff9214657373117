package com.intellij.spring.data.mongoDB.xml;

import com.intellij.spring.data.model.repository.SpringDataDomElement;

/**
 * Base type of the elements of the Spring Data MongoDB XML namespace.
 */
public interface SpringMongoDBDomElement extends SpringDataDomElement {
}
