/*
 * Starts Spring Boot with ShopApplication, a separate package-private class, as primary source
 * rather than ShopMain.
 */
package com.example.bodies;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

public class Shop<caret>Main {
  public static void main(String[] args) {
    SpringApplication.run(ShopApplication.class, args);
  }
}

@SpringBootApplication
class ShopApplication {
}
