/*
 * Contributes a clock bean only while com.example.auto.Timer is absent, the opposite of
 * TimerAutoConfiguration.
 */
package com.example.auto;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.context.annotation.Bean;

@ConditionalOnMissingClass("com.example.auto.Timer")
public class ClockAutoConfiguration {
  @Bean
  public Clock clock() {
    return null;
  }
}
