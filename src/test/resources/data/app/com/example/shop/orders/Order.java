/*
 * Plain class holding one Long id field, with no annotations.
 */
package com.example.shop.orders;

public class Order {
  private Long id;
}
