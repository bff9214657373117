/*
 * Boot application class whose package, com.example.scan, becomes the default component scan root.
 */
package com.example.scan;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ShopApplication {
  public static void main(String[] args) {
  }
}
