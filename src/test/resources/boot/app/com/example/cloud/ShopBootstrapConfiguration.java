/*
 * Declares a String bean named bootstrapLabel through a @Bean method.
 */
package com.example.cloud;

import org.springframework.context.annotation.Bean;

public class ShopBootstrapConfiguration {
  @Bean
  public String bootstrapLabel() {
    return null;
  }
}
