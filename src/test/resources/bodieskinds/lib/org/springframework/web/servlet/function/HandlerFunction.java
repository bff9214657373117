/*
 * Declares a servlet handler that turns a ServerRequest into a response.
 */
package org.springframework.web.servlet.function;

public interface HandlerFunction<T extends ServerResponse> {
  T handle(ServerRequest request);
}
