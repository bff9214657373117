/*
 * Component whose label field is injected from a shop property placeholder.
 */
package com.example.app;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ShopLabels {
  @Value("${shop.<caret>}")
  private String label;
}
