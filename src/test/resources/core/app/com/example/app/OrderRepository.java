/*
 * Repository interface implemented by JdbcOrderRepository and JpaOrderRepository.
 */
package com.example.app;

public interface OrderRepository {
}
