/*
 * Controller for GET /cart that stores a new Owner as cart in the model and renders cart/show.
 */
package com.example.mvc;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.SessionAttributes;

@Controller
@SessionAttributes({"cart", "cou<caret>pon"})
public class CartController {
  // Spring calls this before the show handler and puts WELCOME into the model under the name
  // coupon.
  @ModelAttribute("coupon")
  public String coupon() {
    return "WELCOME";
  }

  @GetMapping("/cart")
  public String show(Model model) {
    model.addAttribute("cart", new Owner());
    return "cart/show";
  }
}
