/*
 * Repository implementing OrderRepository, registered under its default bean name
 * jdbcOrderRepository.
 */
package com.example.app;

import org.springframework.stereotype.Repository;

@Repository
public class Jdbc<caret>OrderRepository implements OrderRepository {
}
