// Stand-in for the host IDE's CommonServletMapping: the URL patterns under which a servlet of a web application is served.
package com.intellij.javaee.web;

import java.util.List;

public interface CommonServletMapping<T extends CommonServlet> {
  T getServlet();

  /** The URL patterns as written, e.g. {@code /app/*} or {@code *.htm}. */
  List<String> getUrlPatterns();
}
