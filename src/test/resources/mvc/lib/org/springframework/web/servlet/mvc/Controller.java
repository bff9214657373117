/*
 * Declares the servlet-style Controller contract: handleRequest turns a request and its response
 * into a ModelAndView.
 */
package org.springframework.web.servlet.mvc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public interface Controller {
  ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response);
}
