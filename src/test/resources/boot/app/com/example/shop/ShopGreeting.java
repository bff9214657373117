/*
 * Component whose greeting field is filled from the shop.greeting property placeholder.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ShopGreeting {
  @Value("${shop.gree<caret>ting}")
  private String greeting;
}
