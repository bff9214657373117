/*
 * Declares a servlet response type whose static ok takes no arguments.
 */
package org.springframework.web.servlet.function;

public interface ServerResponse {
  static ServerResponse ok() {
    return null;
  }
}
