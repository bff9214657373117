/*
 * Implements OrderRepositoryCustom, the fragment OrderRepository mixes in for archive.
 */
package com.example.shop.orders;

public class OrderRepositoryImpl implements OrderRepositoryCustom {
  public void archive(Order order) {
  }
}
