/*
 * Plain class whose name field is read through getName.
 */
package com.example.mvc;

public class Owner {
  private String name;

  public String getName() {
    return name;
  }
}
