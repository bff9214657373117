/*
 * Picks a new or an edit owner form view for each request and adds an Owner to it.
 */
package com.example.mvc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class OwnerFormController implements Controller {
  public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) {
    // Only a missing id makes getParameter return null and select owners/new; both ?id=7 and an
    // empty ?id= select owners/edit.
    ModelAndView view = request.getParameter("id") == null ? new ModelAndView("owners/new") : new ModelAndView("owners/edit");
    view.addObject("owner", new Owner());
    return view;
  }
}
