/*
 * Router interface whose andRoute adds a predicate–handler pair and returns a RouterFunction of
 * the same response type.
 */
package org.springframework.web.reactive.function.server;

public interface RouterFunction<T extends ServerResponse> {
  RouterFunction<T> andRoute(RequestPredicate predicate, HandlerFunction<T> handler);
}
