/*
 * Component whose name field is injected from the shop.name property.
 */
package com.example.kinds;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ShopLabels {
  @Value("${shop.name}")
  private String name;
}
