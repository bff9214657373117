/*
 * Boot entry class: main passes ShopApplication and the command-line arguments to
 * SpringApplication.run to start the context.
 */
package com.example.shop;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ShopApplication {
  public static void ma<caret>in(String[] args) {
    SpringApplication.run(ShopApplication.class, args);
  }
}
