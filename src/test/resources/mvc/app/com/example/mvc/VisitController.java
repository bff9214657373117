/*
 * Handles GET requests for a single visit under /visits/, binding a path variable to visitId and
 * rendering visits/show.
 */
package com.example.mvc;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@Controller
public class VisitController {
  @GetMapping("/visits/{<caret>}")
  public String show(@PathVariable String visitId) {
    return "visits/show";
  }
}
