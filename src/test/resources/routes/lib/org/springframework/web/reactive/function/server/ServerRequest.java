/*
 * Request interface that gives a path variable's value for its name.
 */
package org.springframework.web.reactive.function.server;

public interface ServerRequest {
  String pathVariable(String name);
}
