/*
 * Declares JpaRepository as a CrudRepository subtype adding no methods.
 */
package org.springframework.data.jpa.repository;

import org.springframework.data.repository.CrudRepository;

public interface JpaRepository<T, ID> extends CrudRepository<T, ID> {
}
