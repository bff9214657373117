/*
 * Fully qualified names of Spring Data, Spring ORM, Spring transaction and Neo4j types, held as
 * strings and matched against the user's code through PSI lookups and patterns.
 * REPOSITORY_ANNOTATION, for example, drives the class pattern that turns @RepositoryDefinition
 * classes into JAM elements.
 */
package com.intellij.spring.data.constants;

import org.jetbrains.annotations.NonNls;

public interface SpringDataClassesConstants {
  @NonNls String REPOSITORY = "org.springframework.data.repository.Repository";
  @NonNls String REPOSITORY_ANNOTATION = "org.springframework.data.repository.RepositoryDefinition";

  @NonNls String MAPPING_CONTEXT = "org.springframework.data.mapping.context.MappingContext";

  @NonNls String ENTITY_MANAGER_FACTORY = "org.springframework.orm.jpa.AbstractEntityManagerFactoryBean";
  @NonNls String TRANSACTION_MANAGER = "org.springframework.transaction.PlatformTransactionManager";

  /**
   * The two auditor-aware names sit in different packages, and the first is outside
   * org.springframework, so a check against one name never matches a class of the other.
   */
  @NonNls String AUDITOR_AWARE = "org.synyx.hades.domain.auditing.AuditorAware";
  @NonNls String SPRING_AUDITOR_AWARE = "org.springframework.data.domain.AuditorAware";

  @NonNls String QUERY_ANNOTATION = "org.springframework.data.jpa.repository.Query";

  @NonNls String PAGE = "org.springframework.data.domain.Page";
  @NonNls String PAGEABLE = "org.springframework.data.domain.Pageable";
  @NonNls String SORT = "org.springframework.data.domain.Sort";

  @NonNls String DATA_TIME_PROVIDER = "org.springframework.data.jpa.domain.support.DateTimeProvider";

  @NonNls String NEO4J_GRAPH_REPOSITORY = "org.springframework.data.neo4j.repository.GraphRepository";
  @NonNls String NEO4J_TEMPLATE = "org.springframework.data.neo4j.support.Neo4jTemplate";
  @NonNls String NEO4J_GRAPH_DATABASE_SERVICE = "org.neo4j.graphdb.GraphDatabaseService";
  @NonNls String NEO4J_OPERATIONS = "org.springframework.data.neo4j.template.Neo4jOperations";

  @NonNls String MONGO_DB_REPOSITORY = "org.springframework.data.mongodb.repository.MongoRepository";
}
