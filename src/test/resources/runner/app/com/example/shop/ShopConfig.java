/*
 * Configuration that scans com.example.shop and declares a Clock bean made by new Clock(); @Bean
 * with no name gives it the method's name, clock.
 */
package com.example.shop;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan("com.example.shop")
public class ShopConfig {
  @Be<caret>an
  public Clock clock() {
    return new Clock();
  }
}
