/*
 * Declares MongoRepository as a CrudRepository subtype adding no methods.
 */
package org.springframework.data.mongodb.repository;

import org.springframework.data.repository.CrudRepository;

public interface MongoRepository<T, ID> extends CrudRepository<T, ID> {
}
