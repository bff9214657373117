/*
 * Component whose onOrder method Spring invokes with each OrderPlaced event published in the
 * context.
 */
package com.example.ide;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class OrderListener {
  @EventListener
  public void onOrder(OrderPlaced event) {
  }
}
