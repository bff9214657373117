/*
 * ModelAndView built from a view name; addObject returns this for chaining.
 */
package org.springframework.web.servlet;

public class ModelAndView {
  public ModelAndView(String viewName) {
  }

  public ModelAndView addObject(String name, Object value) {
    return this;
  }
}
