/*
 * Supplies SpringSecurityRoleMethodInvocation with the reactive test UserExchangeMutator from
 * SecurityMockServerConfigurers and its roles and authorities methods, through getClassName and
 * getMethodNames.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityRoleUserExchangeMutator extends SpringSecurityRoleMethodInvocation {
  private final String[] METHODS = {"roles", "authorities"};

  @Override
  protected @NotNull String getClassName() {
    return "org.springframework.security.test.web.reactive.server.SecurityMockServerConfigurers.UserExchangeMutator";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    // Returns the field itself, so a caller that changes the array changes what later calls see.
    return METHODS;
  }

}
