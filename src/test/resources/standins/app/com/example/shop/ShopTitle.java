/*
 * Component whose title field is injected from the shop.title property placeholder.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ShopTitle {
  @Value("${shop.ti<caret>tle}")
  private String title;
}
