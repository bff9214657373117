/*
 * Registry whose requestMatchers accepts any number of path patterns and returns null.
 */
package org.springframework.security.config.annotation.web;

public abstract class AbstractRequestMatcherRegistry<C> {
  public C requestMatchers(String... patterns) {
    return null;
  }
}
