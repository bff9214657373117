/*
 * Response interface whose static ok takes any body object and returns null.
 */
package org.springframework.web.reactive.function.server;

public interface ServerResponse {
  static ServerResponse ok(Object body) {
    return null;
  }
}
