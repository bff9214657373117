/*
 * Declares Customizer, a single-method interface usable as a lambda taking T.
 */
package org.springframework.security.config;

public interface Customizer<T> {
  void customize(T t);
}
