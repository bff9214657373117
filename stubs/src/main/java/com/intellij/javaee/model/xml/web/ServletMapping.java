// Stand-in for the host IDE's ServletMapping: the servlet-mapping element of web.xml (the servlet's name and its URL patterns).
package com.intellij.javaee.model.xml.web;

import com.intellij.javaee.model.xml.JavaeeDomModelElement;
import com.intellij.util.xml.GenericDomValue;

import java.util.List;

public interface ServletMapping extends JavaeeDomModelElement {
  GenericDomValue<String> getServletName();

  List<GenericDomValue<String>> getUrlPatterns();
}
