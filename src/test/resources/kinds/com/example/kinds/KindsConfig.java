/*
 * Configuration that loads application.properties from the classpath and defines a
 * backupRepository bean of type OrderRepository.
 */
package com.example.kinds;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:application.properties")
public class KindsConfig {
  @Bean
  public OrderRepository backupRepository() {
    return new Order<caret>Repository();
  }
}
