/*
 * Maps each Spring Data schema URL to an XSD loaded as a classpath resource through this class, so
 * XML files referencing these locations resolve to local schemas. The JPA and Neo4j URLs carry no
 * version, yet they map to the 1.0 and 2.2 files.
 */
package com.intellij.spring.data.model;

import com.intellij.javaee.ResourceRegistrar;
import com.intellij.javaee.StandardResourceProvider;

public class SpringDataResourceProvider implements StandardResourceProvider {

  public void registerResources(final ResourceRegistrar registrar) {
    registrar.addStdResource("http://www.springframework.org/schema/data/jpa/spring-jpa.xsd", "/resources/schemas/spring-jpa-1.0.xsd", getClass());
    registrar.addStdResource("http://www.springframework.org/schema/data/neo4j/spring-neo4j.xsd", "/resources/schemas/spring-neo4j-2.2.xsd", getClass());
    registrar.addStdResource("http://www.springframework.org/schema/data/repository/spring-repository-1.0.xsd", "/resources/schemas/spring-repository-1.0.xsd", getClass());
  }
}
