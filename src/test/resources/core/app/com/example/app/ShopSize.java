/*
 * Injects shop.size into an int field, falling back to 5 when the property is absent.
 */
package com.example.app;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ShopSize {
  @Value("${shop.si<caret>ze:5}")
  private int size;
}
