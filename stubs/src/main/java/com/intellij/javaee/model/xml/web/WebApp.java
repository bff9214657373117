// Stand-in for the host IDE's WebApp: the root element of web.xml, with its servlets and context parameters.
package com.intellij.javaee.model.xml.web;

import com.intellij.javaee.model.xml.JavaeeDomModelElement;
import com.intellij.javaee.model.xml.ParamValue;

import java.util.List;

public interface WebApp extends JavaeeDomModelElement {
  List<Servlet> getServlets();

  List<ServletMapping> getServletMappings();

  List<ParamValue> getContextParams();
}
