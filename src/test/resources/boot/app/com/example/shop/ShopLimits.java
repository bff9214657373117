/*
 * Binds properties under shop.limits; the orders field maps to shop.limits.orders through its
 * getter and setter.
 */
package com.example.shop;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("shop.limits")
public class ShopLimits {
  private int or<caret>ders;

  public int getOrders() {
    return orders;
  }

  public void setOrders(int orders) {
    this.orders = orders;
  }
}
