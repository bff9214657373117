/*
 * REST controller mapping /orders to orders, which returns an empty string; WebConfig implements
 * WebMvcConfigurer without overriding anything.
 */
package com.example.kinds;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@RestController
public class OrderApi {
  @RequestMapping(value = "/orders", ver<caret>sion = "1")
  public String orders() {
    return "";
  }
}

class WebConfig implements WebMvcConfigurer {
}
