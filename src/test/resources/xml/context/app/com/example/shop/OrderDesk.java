/*
 * Class that takes an Inventory through a setter and has an open method; both bodies are empty.
 */
package com.example.shop;

public class OrderDesk {
  public void setInventory(Inventory inventory) {
  }

  public void open() {
  }
}
