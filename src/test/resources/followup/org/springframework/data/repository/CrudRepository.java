/*
 * Declares CrudRepository extending Repository, with no methods of its own.
 */
package org.springframework.data.repository;

public interface CrudRepository<T, ID> extends Repository<T, ID> {
}
