/*
 * Gives SpringSecurityRoleMethodInvocation the User.UserBuilder class name and its roles and
 * authorities methods through the two overrides.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityRoleUserDetailsUser extends SpringSecurityRoleMethodInvocation {
  /**
   * This is an instance field, so each object holds its own two-name array.
   */
  private final String[] METHODS = {"roles", "authorities"};

  @Override
  protected @NotNull String getClassName() {
    return "org.springframework.security.core.userdetails.User.UserBuilder";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }

}
