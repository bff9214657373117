/*
 * MVC controller whose show handler serves GET requests for one pet of an owner and returns the
 * view name pets/show.
 */
package com.example.bodies;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@Controller
public class PetController {
  @GetMapping("/owners/{ownerId}/pets/{petId}")
  public String show(@PathVariable String ownerId) {
    String shown = pe<caret>;
    return "pets/show";
  }
}
