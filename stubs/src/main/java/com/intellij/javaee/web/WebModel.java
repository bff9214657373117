// Stand-in for the host IDE's WebModel: the servlets and servlet mappings a web application declares.
package com.intellij.javaee.web;

import java.util.List;

public interface WebModel {
  List<CommonServletMapping<CommonServlet>> getServletMappings();
}
