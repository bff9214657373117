/*
 * XML namespace URIs and schema locations for the Spring Data repository, JPA and Neo4j
 * configuration namespaces, each paired with a key string. SpringDataCustomNamespaces binds each
 * key to its URI, and SpringDataBeansDomExtender names elements by key rather than by URI.
 */
package com.intellij.spring.data.constants;

import org.jetbrains.annotations.NonNls;

public interface SpringDataConstants {
  @NonNls String REPOSITORY_NAMESPACE_KEY = "Spring Data namespace key";
  @NonNls String REPOSITORY_NAMESPACE = "http://www.springframework.org/schema/data/repository";
  @NonNls String REPOSITORY_SCHEMA_1_0 = "http://www.springframework.org/schema/data/repository/spring-repository-1.0.xsd";

  @NonNls String JPA_NAMESPACE_KEY = "Spring Data-JPA namespace key";
  @NonNls String JPA_NAMESPACE = "http://www.springframework.org/schema/data/jpa";
  /**
   * The URL has no version in it, yet SpringDataResourceProvider maps this same location to its
   * bundled 1.0 schema.
   */
  @NonNls String JPA_SCHEMA_1_0 = "http://www.springframework.org/schema/data/jpa/spring-jpa.xsd";

  @NonNls String NEO4J_NAMESPACE_KEY = "Spring Neo4j namespace key";
  @NonNls String NEO4J_NAMESPACE = "http://www.springframework.org/schema/data/neo4j";
  @NonNls String NEO4J_SCHEMA_2_2 = "http://www.springframework.org/schema/data/neo4j/spring-neo4j.xsd";
}
