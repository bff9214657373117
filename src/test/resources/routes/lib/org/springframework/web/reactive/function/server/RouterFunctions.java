/*
 * Static route builds a router from a predicate and a handler, and nest puts a router under a
 * predicate; both return null whatever their arguments.
 */
package org.springframework.web.reactive.function.server;

public abstract class RouterFunctions {
  public static <T extends ServerResponse> RouterFunction<T> route(RequestPredicate predicate, HandlerFunction<T> handler) {
    return null;
  }

  public static <T extends ServerResponse> RouterFunction<T> nest(RequestPredicate predicate, RouterFunction<T> routerFunction) {
    return null;
  }
}
