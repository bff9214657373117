/*
 * Declares HttpServletResponse as an empty interface with no methods.
 */
package javax.servlet.http;

public interface HttpServletResponse {
}
