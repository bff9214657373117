/*
 * Declares a String bean named rabbitBinder through a @Bean method.
 */
package com.example.cloud;

import org.springframework.context.annotation.Bean;

public class RabbitBinderConfiguration {
  @Bean
  public String rabbitBinder() {
    return null;
  }
}
