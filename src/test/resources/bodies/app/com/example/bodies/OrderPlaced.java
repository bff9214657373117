/*
 * Application event for a placed order; it passes its source object up to ApplicationEvent.
 */
package com.example.bodies;

import org.springframework.context.ApplicationEvent;

public class OrderPlaced extends ApplicationEvent {
  public OrderPlaced(Object source) {
    super(source);
  }
}
