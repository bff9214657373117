/*
 * Class whose setSails takes a double and stores nothing.
 */
package com.acme.mill;

public class Mill {
  public void setSails(double sails) {
  }
}
