/*
 * Supplies SpringSecurityRoleMethodInvocation with the AuthorizedUrl configurer class and its four
 * role and authority check methods, through the two overridden hooks.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityRoleExpressionUrlAuthorizeUtils extends SpringSecurityRoleMethodInvocation {
  private static final String[] METHODS = {"hasRole","hasAnyRole","hasAuthority","hasAnyAuthority"};

  @Override
  protected @NotNull String getClassName() {
    // A nested type, written with a dot between outer and inner class rather than a dollar sign.
    return "org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer.AuthorizedUrl";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }
}
