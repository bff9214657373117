/*
 * Service that publishes a new OrderPlaced event through the injected publisher on each placeOrder
 * call, where OrderListener's onOrder receives it.
 */
package com.example.ide;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

@Service
public class OrderService {
  @Autowired
  private OrderRepository repository;
  @Autowired
  private ApplicationEventPublisher publisher;

  public void placeOrder() {
    publisher.publishEvent(new OrderPlaced());
  }
}
