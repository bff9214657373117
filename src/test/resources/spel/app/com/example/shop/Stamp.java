/*
 * Bean with setters for millis, zone, step and owner, none of which stores its argument.
 */
package com.example.shop;

public class Stamp {
  public void setMillis(long millis) {
  }

  public void setZone(String zone) {
  }

  public void setStep(Object step) {
  }

  public void setOwner(Object owner) {
  }
}
