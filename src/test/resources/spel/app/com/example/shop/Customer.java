/*
 * Customer class whose private name is read only through getName.
 */
package com.example.shop;

public class Customer {
  private String name;

  public String getName() {
    return name;
  }
}
