/*
 * Controller that loads application.properties from the classpath and has an @InitBinder method;
 * its /shop handler takes a name parameter resolved from a shop. placeholder through @Value and
 * returns the view name shop.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@PropertySource("classpath:application.properties")
public class ShopController {
  @InitBinder
  public String initBinder() {
    return null;
  }

  @RequestMapping("/shop")
  public String shop(@Value("${shop.<caret>}") String name) {
    return "shop";
  }
}
