/*
 * Handles GET requests for a single pet's path, binding its path variable to petId and rendering
 * pets/show.
 */
package com.example.mvc;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@Controller
public class PetController {
  @GetMapping("/pets/{pet<caret>Id}")
  public String show(@PathVariable String petId) {
    return "pets/show";
  }
}
