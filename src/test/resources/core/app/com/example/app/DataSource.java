/*
 * Class whose start method AppConfig names as the dataSource bean's init method.
 */
package com.example.app;

public class DataSource {
  public void start() {
  }
}
