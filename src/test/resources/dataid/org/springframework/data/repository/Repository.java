/*
 * Declares the generic Repository root interface, typed by entity and id.
 */
package org.springframework.data.repository;

public interface Repository<T, ID> {
}
