package com.example.audit;

import org.springframework.stereotype.Component;

@Component
public class Desk {
  void run() {
    Object x = cash<caret>;
  }
}
