/*
 * Filter whose accept takes any order object and returns null.
 */
package com.example.shop;

public class OrderFilter {
  public String accept(Object order) {
    return null;
  }
}
