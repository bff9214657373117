/*
 * Declares the hasRole check that security expressions use to test a role.
 */
package org.springframework.security.access.expression;

public interface SecurityExpressionOperations {
  boolean hasRole(String role);
}
