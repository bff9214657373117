package com.example.kinds;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class KindsConfig {
  @Bean
  public OrderRepository backupRepository() {
    return new OrderRepository();
  }
}
