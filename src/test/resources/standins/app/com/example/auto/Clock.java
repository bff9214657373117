/*
 * Clock whose getMillis returns zero, while getClocks and zone return null.
 */
package com.example.auto;

import java.util.List;

public class Clock {
  public long getMillis() {
    return 0;
  }

  public List<Clock> getClocks() {
    return null;
  }

  public String zone() {
    return null;
  }
}
