/*
 * Configuration whose till bean method Spring calls with the CashDesk bean as its argument.
 */
package com.example.audit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class TillConfig {
  @Bean
  public Object till(CashDesk desk) {
    return cash<caret>;
  }
}
