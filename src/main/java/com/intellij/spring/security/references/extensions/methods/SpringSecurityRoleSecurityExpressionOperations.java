/*
 * Directs SpringSecurityRoleMethodInvocation at the SecurityExpressionOperations interface and its
 * hasRole, hasAnyRole, hasAuthority and hasAnyAuthority methods by overriding getClassName and
 * getMethodNames.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityRoleSecurityExpressionOperations extends SpringSecurityRoleMethodInvocation {
  /**
   * A shared static array whose list matches the one used for AuthorizedUrl and the messaging
   * registry.
   */
  private static final String[] METHODS = {"hasRole", "hasAnyRole", "hasAuthority", "hasAnyAuthority"};

  @Override
  protected @NotNull String getClassName() {
    return "org.springframework.security.access.expression.SecurityExpressionOperations";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }

}
