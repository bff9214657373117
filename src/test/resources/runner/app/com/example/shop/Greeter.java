/*
 * Component with a Clock wired by type through @Autowired and two Object fields set from SpEL, the
 * first, #{clock}, giving the bean named clock.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Greeter {
  @Autowired
  Clock clock;

  @Value("#{clock}")
  Object now;

  @Value("#{cl<caret>}")
  Object started;
}
