/*
 * @ConditionalOnClass(Clock.class) makes this configuration apply only when Clock is present; it
 * declares a clock bean whose factory method returns null.
 */
package com.example.auto;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;

@ConditionalOnClass(Clock.class)
public class ClockAutoConfiguration {
  @Bean
  public Clock clock() {
    return null;
  }
}
