/*
 * Spring Data JPA repository for Customer with Long ids, mixing derived finders, a SpEL-parameter
 * query, a native query and a projection.
 */
package com.example.shop.jpa;

import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CustomerRepository extends JpaRepository<Customer, Long> {
  List<Customer> findByName(String name);

  @Query("select c from Customer c where c.name = :#{#name}")
  List<Customer> lookup(String name);

  @Query(value = "select * from customer", nativeQuery = true)
  List<Customer> everyone();

  /**
   * Returns CustomerCard projections of customers whose name starts with prefix, so An matches
   * Anna.
   */
  List<CustomerCard> findByNameStartingWith(String prefix);

  List<Customer> findByNameAndId<caret>(int a, int b);
}
