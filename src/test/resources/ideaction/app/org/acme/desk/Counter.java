/*
 * Registers Counter as a Spring component with a single open method.
 */
package org.acme.desk;

import org.springframework.stereotype.Component;

@Component
public class Counter {
  public void open() {
    sta<caret>mp.toString();
  }
}
