// Stand-in for the host IDE's Servlet: the servlet element of web.xml (name, class, init parameters).
package com.intellij.javaee.model.xml.web;

import com.intellij.javaee.model.xml.JavaeeDomModelElement;
import com.intellij.javaee.model.xml.ParamValue;
import com.intellij.psi.PsiClass;
import com.intellij.util.xml.GenericDomValue;

import java.util.List;

public interface Servlet extends JavaeeDomModelElement, com.intellij.javaee.web.CommonServlet {
  GenericDomValue<String> getServletName();

  GenericDomValue<PsiClass> getServletClass();

  List<ParamValue> getInitParams();
}
