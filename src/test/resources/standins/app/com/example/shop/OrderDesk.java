package com.example.shop;

import org.springframework.security.access.annotation.Secured;

public class OrderDesk {
  @Secured("ROLE_<caret>CLERK")
  public void close() {
  }
}
