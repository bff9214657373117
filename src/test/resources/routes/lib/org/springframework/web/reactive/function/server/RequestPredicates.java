/*
 * Static GET, POST and path factories each take a path pattern and return null, whatever the
 * pattern is.
 */
package org.springframework.web.reactive.function.server;

public abstract class RequestPredicates {
  public static RequestPredicate GET(String pattern) {
    return null;
  }

  public static RequestPredicate POST(String pattern) {
    return null;
  }

  public static RequestPredicate path(String pattern) {
    return null;
  }
}
