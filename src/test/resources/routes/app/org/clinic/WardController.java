/*
 * Spring MVC controller that joins its class path /wards/{…} with /beds into one GET route, and
 * returns the ward path variable as its result.
 */
package org.clinic;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/wards/{wa<caret>rdId}")
public class WardController {
  @GetMapping("/beds")
  public String beds(@PathVariable String wardId) {
    return wardId;
  }
}
