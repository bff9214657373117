/*
 * A marker type that places every Neo4j DOM element under the Spring Neo4j namespace key and
 * inside the Spring Data element hierarchy.
 */
package com.intellij.spring.data.model.neo4j.xml;

import com.intellij.spring.data.model.repository.SpringDataDomElement;
import com.intellij.util.xml.Namespace;

@Namespace("Spring Neo4j namespace key")
public interface Neo4jDomElement extends SpringDataDomElement {
}
