/*
 * Spring component whose place() publishes an OrderPlaced event, with this desk as source, each
 * time it is called.
 */
package com.example.bodies;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component
public class OrderDe<caret>sk {
  private final ApplicationEventPublisher publisher;

  /**
   * With a single constructor, Spring supplies the publisher bean here.
   */
  public OrderDesk(ApplicationEventPublisher publisher) {
    this.publisher = publisher;
  }

  public void place() {
    publisher.publishEvent(new OrderPlaced(this));
  }
}
