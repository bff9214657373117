/*
 * Names the roles ROLE_ADMIN and ROLE_CLERK three ways: in the @Secured list of close, in a
 * hasRole check and in a granted authority built from a string.
 */
package com.example.bodies;

import org.springframework.security.access.annotation.Secured;
import org.springframework.security.access.expression.SecurityExpressionOperations;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

public class AdminDesk {
  @Secured({"ROLE_ADMIN", "ROLE_CL<caret>ERK"})
  public void close() {
  }

  boolean check(SecurityExpressionOperations operations) {
    return operations.hasRole("ROLE_ADMIN");
  }

  SimpleGrantedAuthority clerk() {
    return new SimpleGrantedAuthority("ROLE_CLERK");
  }
}
