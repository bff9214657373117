/*
 * Describes the Neo4j auditing XML element. It combines the shared auditing attributes with one
 * bean reference attribute.
 */
package com.intellij.spring.data.model.neo4j.xml;

import com.intellij.spring.data.model.repository.AuditingAttributes;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Namespace;

import org.jetbrains.annotations.NotNull;

@Namespace("Spring Neo4j namespace key")
public interface Neo4jAuditing extends Neo4jDomElement, AuditingAttributes {

  /**
   * The neo4jTemplate attribute is resolved as a bean name. The bean it names must have the type
   * MappingContext.
   */
  @RequiredBeanType("org.springframework.data.mapping.context.MappingContext")
  @Attribute("neo4jTemplate")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getNeo4jTemplate();
}
