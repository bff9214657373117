/*
 * Declares archive, the custom fragment that OrderRepository extends.
 */
package com.example.shop.orders;

public interface OrderRepositoryCustom {
  void archive(Order order);
}
