/*
 * OrderRepository implementation registered under the explicit bean name jpaRepository, which
 * OrderService qualifies on.
 */
package com.example.app;

import org.springframework.stereotype.Repository;

@Repository("jpaRepository")
public class JpaOrderRepository implements OrderRepository {
}
