/*
 * Boot application class that also imports the beans.xml and integration.xml classpath resources.
 */
package com.example.kinds;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication
@ImportResource({"classpath:beans.xml", "classpath:integration.xml"})
public class ShopApplication {
  public static void ma<caret>in(String[] args) {
  }
}
