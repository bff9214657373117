package com.example.kinds;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ShopApplication {
  public static void ma<caret>in(String[] args) {
  }
}
