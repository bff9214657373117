/*
 * Configuration that declares one Clock bean; in @Bean's value the first name, clock, is the bean
 * name and ticker is an alias.
 */
package com.example.shop;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ShopConfig {
  @Bean({"clock", "ticker"})
  public Clock clock() {
    return new Clock();
  }
}
