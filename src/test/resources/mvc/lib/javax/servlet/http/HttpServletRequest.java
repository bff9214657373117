/*
 * Declares HttpServletRequest with one getParameter method, looked up by name.
 */
package javax.servlet.http;

public interface HttpServletRequest {
  String getParameter(String name);
}
