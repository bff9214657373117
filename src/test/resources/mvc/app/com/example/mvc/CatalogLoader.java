/*
 * Stores a new Owner as the catalog attribute on the servlet context.
 */
package com.example.mvc;

import javax.servlet.ServletContext;

public class CatalogLoader {
  void load(ServletContext context) {
    context.setAttribute("catalog", new Owner());
    Object catalog = context.getAttribute("cata<caret>log");
  }
}
