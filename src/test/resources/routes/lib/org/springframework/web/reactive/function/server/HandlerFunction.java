/*
 * Functional interface: handle turns a ServerRequest into a response of type T, so a lambda can
 * implement it.
 */
package org.springframework.web.reactive.function.server;

public interface HandlerFunction<T extends ServerResponse> {
  T handle(ServerRequest request);
}
