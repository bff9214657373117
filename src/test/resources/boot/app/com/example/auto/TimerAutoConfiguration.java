/*
 * Contributes timerClock only when com.example.auto.Timer is present, named by string so this
 * class needs no compile-time reference.
 */
package com.example.auto;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;

@ConditionalOnClass(name = "com.example.auto.Timer")
public class TimerAutoConfiguration {
  @Bean
  public Clock timerClock() {
    return null;
  }
}
