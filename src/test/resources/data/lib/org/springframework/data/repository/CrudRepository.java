/*
 * Declares CrudRepository over Repository, adding findById that returns an Optional.
 */
package org.springframework.data.repository;

import java.util.Optional;

public interface CrudRepository<T, ID> extends Repository<T, ID> {
  Optional<T> findById(ID id);
}
