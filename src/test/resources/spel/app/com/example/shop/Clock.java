/*
 * Clock whose getMillis returns zero, so SpEL can read it as the millis property; zone returns
 * UTC.
 */
package com.example.shop;

public class Clock {
  public long getMillis() {
    return 0;
  }

  public String zone() {
    return "UTC";
  }
}
