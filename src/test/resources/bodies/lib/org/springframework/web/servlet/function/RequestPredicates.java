/*
 * Declares servlet predicate factories GET, for method plus pattern, and path, for a path pattern.
 */
package org.springframework.web.servlet.function;

public abstract class RequestPredicates {
  public static RequestPredicate GET(String pattern) {
    return null;
  }

  public static RequestPredicate path(String pattern) {
    return null;
  }
}
