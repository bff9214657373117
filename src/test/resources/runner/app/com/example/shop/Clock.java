/*
 * Class whose millis method returns zero, whatever the time.
 */
package com.example.shop;

public class Clock {
  public long millis() {
    return 0;
  }
}
