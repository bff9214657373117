/*
 * Contributes a Clock bean named calendarClock through a @Bean method, under no condition.
 */
package com.example.auto;

import org.springframework.context.annotation.Bean;

public class CalendarAutoConfiguration {
  @Bean
  public Clock calendarClock() {
    return null;
  }
}
