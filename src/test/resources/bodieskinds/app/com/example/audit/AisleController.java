/*
 * MVC controller mapping GET /aisles/{aisleId} to show, which binds a path variable by explicit
 * name and returns the aisle view.
 */
package com.example.audit;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@Controller
public class AisleController {
  @GetMapping("/aisles/{aisleId}")
  public String show(@PathVariable("aisleI<caret>dd") String id) {
    return "aisle";
  }
}
