/*
 * Component whose onPlaced handler runs asynchronously in a read-only transaction, after the
 * publishing transaction commits, under listener id placed.
 */
package com.example.shop.order;

import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.event.TransactionalEventListener;

@Component
public class OrderListener {
  @Async
  @Transactional(readOnly = true)
  @TransactionalEventListener(id = "placed")
  void on<caret>Placed(Object event) {
  }
}
