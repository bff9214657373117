/*
 * Class with three long fields, each given a @Value SpEL expression that refers to the clock bean.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Value;

public class Gauge {
  @Value("#{clock * }")
  long scaled;

  @Value("#{clock ? 1}")
  long chosen;

  @Value("#{clock.millis")
  long unclosed;
}
