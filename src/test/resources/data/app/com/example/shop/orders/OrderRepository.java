/*
 * Spring Data CRUD repository for Order that also carries OrderRepositoryCustom's archive method.
 */
package com.example.shop.orders;

import org.springframework.data.repository.CrudRepository;

public interface OrderRepository extends CrudRepository<Order, Long>, OrderRepositoryCustom {
}
