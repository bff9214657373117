/*
 * Describes the Neo4j repositories XML element. It takes package scanning and the named-queries
 * location from Repositories, and the common repository attributes from RepositoryAttributes. It
 * adds a Neo4j template reference.
 */
package com.intellij.spring.data.model.neo4j.xml;

import com.intellij.spring.data.model.repository.Repositories;
import com.intellij.spring.data.model.repository.RepositoryAttributes;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Namespace;

import org.jetbrains.annotations.NotNull;

@Namespace("Spring Neo4j namespace key")
public interface Neo4jRepositories extends Neo4jDomElement, Repositories, RepositoryAttributes {

  /**
   * neo4j-template-ref is resolved by bean name, and the bean it names must be a Neo4jTemplate.
   */
  @RequiredBeanType("org.springframework.data.neo4j.support.Neo4jTemplate")
  @Attribute("neo4j-template-ref")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getNeo4jTemplateRef();
}
