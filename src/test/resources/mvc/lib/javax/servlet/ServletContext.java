/*
 * Declares ServletContext with getAttribute and setAttribute for named context attributes.
 */
package javax.servlet;

public interface ServletContext {
  Object getAttribute(String name);

  void setAttribute(String name, Object value);
}
