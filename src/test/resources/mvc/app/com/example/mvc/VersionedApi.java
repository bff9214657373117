/*
 * Maps GET /api/{version}/orders/{id} to orders; WebConfig reads the API version from segment 1,
 * which is {version}.
 */
package com.example.mvc;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class VersionedApi {
  @GetMapping(value = "/api/{version}/orders/{id}", version = "1.<caret>1")
  public String orders() {
    return "orders";
  }
}
