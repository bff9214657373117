/*
 * Abstract class whose final isAuthenticated always returns true and cannot be overridden.
 */
package org.springframework.security.access.expression;

public abstract class SecurityExpressionRoot {
  public final boolean isAuthenticated() {
    return true;
  }
}
