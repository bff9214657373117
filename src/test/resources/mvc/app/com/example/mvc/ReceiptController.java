/*
 * Handles GET /receipts, returning receipts/list as the name of the view to render with the given
 * model.
 */
package com.example.mvc;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class ReceiptController {
  @GetMapping("/receipts")
  public String list(Model model) {
    Object user = se<caret>;
    return "receipts/list";
  }
}
