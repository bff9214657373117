/*
 * Component with two message handlers: pay takes strings arriving on the orders channel, and stamp
 * passes each string from the clock channel through unchanged.
 */
package com.example.flow;

import org.springframework.integration.annotation.ServiceActivator;
import org.springframework.integration.annotation.Transformer;
import org.springframework.stereotype.Component;

@Component
public class Payments {
  @ServiceActivator(inputChannel = "orders", outputChannel = "refunds")
  public void pay(String order) {
  }

  @Transformer(inputChannel = "clock")
  public String stamp(String order) {
    return order;
  }
}
