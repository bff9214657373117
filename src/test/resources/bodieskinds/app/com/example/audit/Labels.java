/*
 * Component whose field receives the cashier bean through a SpEL bean reference in @Value.
 */
package com.example.audit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Labels {
  @Value("#{cashier}")
  private Object cashier;
}
