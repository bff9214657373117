/*
 * Component whose @Value SpEL fields read the clock bean: the millis property, a zone() call, a
 * .?[millis > 0] selection over clocks, and noSuchZone.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ShopClock {
  @Value("#{clock.mil<caret>lis}")
  private long millis;

  @Value("#{clock.zone()}")
  private String zone;

  @Value("#{clock.clocks.?[millis > 0]}")
  private Object running;

  @Value("#{clock.noSuchZone}")
  private String noSuchZone;
}
