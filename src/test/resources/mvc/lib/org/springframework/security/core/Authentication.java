/*
 * Declares Authentication with one getPrincipal method returning Object.
 */
package org.springframework.security.core;

public interface Authentication {
  Object getPrincipal();
}
