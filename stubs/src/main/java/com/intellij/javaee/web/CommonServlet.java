// Stand-in for the host IDE's CommonServlet: a servlet of a web application, whichever way it is declared (web.xml, annotation).
package com.intellij.javaee.web;

public interface CommonServlet {
}
