/*
 * Component whose @Value SpEL fields read millis from clock, call zone() through the alias ticker,
 * refer to @greeter (this component's default bean name), call Math.random() through T(), and
 * index jobParameters.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Greeter {
  @Value("#{clock.millis}")
  long millis;

  @Value("#{ticker.zone()}")
  String zone;

  @Value("#{@greeter}")
  Object self;

  @Value("#{T(java.lang.Math).random()}")
  double chance;

  @Value("#{jobParameters['day']}")
  String day;
}
