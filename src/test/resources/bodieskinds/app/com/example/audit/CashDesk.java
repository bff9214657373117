/*
 * Component whose single constructor receives the Labels bean from Spring.
 */
package com.example.audit;

import org.springframework.stereotype.Component;

@Component
public class CashDesk {
  public CashDesk(Labels labels) {
  }

  void run() {
    Object x = cash<caret>;
  }
}
