/*
 * Declares RepositoryDefinition, whose domainClass and idClass have no defaults and must be given.
 */
package org.springframework.data.repository;

public @interface RepositoryDefinition {
  Class<?> domainClass();
  Class<?> idClass();
}
