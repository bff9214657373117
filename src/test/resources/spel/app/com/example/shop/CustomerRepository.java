/*
 * Customer repository whose findFirst query gets the entity name from SpEL's #entityName and
 * returns a CustomerName projection.
 */
package com.example.shop;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.Repository;

public interface CustomerRepository extends Repository<Customer, Long> {
  @Query("select c from #{#entityName} c")
  CustomerName findFirst();
}
