/*
 * Declares HttpSession with getAttribute and setAttribute for named session attributes.
 */
package javax.servlet.http;

public interface HttpSession {
  Object getAttribute(String name);

  void setAttribute(String name, Object value);
}
