/*
 * Spring component that receives OrderPlaced events, such as those OrderDesk publishes, through an
 * @EventListener method.
 */
package com.example.bodies;

import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class OrderMailer {
  @EventListener
  public void onOrderPlaced(OrderPlaced event) {
  }
}
