/*
 * Declares Secured with a required array of security attribute names.
 */
package org.springframework.security.access.annotation;

public @interface Secured {
  String[] value();
}
