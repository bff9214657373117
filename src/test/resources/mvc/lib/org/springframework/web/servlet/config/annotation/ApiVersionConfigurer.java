/*
 * Configurer whose usePathSegment takes an index and returns this for chaining.
 */
package org.springframework.web.servlet.config.annotation;

public class ApiVersionConfigurer {
  public ApiVersionConfigurer usePathSegment(int index) {
    return this;
  }
}
