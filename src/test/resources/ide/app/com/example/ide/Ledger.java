/*
 * Registers Ledger as a Spring component with a single close method.
 */
package com.example.ide;

import org.springframework.stereotype.Component;

@Component
public class Ledger {
  public void close() {
    audit<caret>Log.toString();
  }
}
