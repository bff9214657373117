/*
 * Handles GET /owners/{ownerId}, binding that path segment to ownerId, and puts a new Owner into
 * the model as owner before naming the view.
 */
package com.example.mvc;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@Controller
public class OwnerController {
  @GetMapping("/owners/{ownerId}")
  public String show(@PathVariable String ownerId, Model model) {
    model.addAttribute("owner", new Owner());
    return "owners/sh<caret>ow";
  }
}
