/*
 * Binds SpringSecurityRoleMethodInvocation to the UserDetailsBuilder nested in
 * UserDetailsManagerConfigurer, naming its roles and authorities methods through the two
 * overridden getters.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityRoleUserDetailsBuilder extends SpringSecurityRoleMethodInvocation {
  private final String[] METHODS = {"roles", "authorities"};

  @Override
  protected @NotNull String getClassName() {
    // The outer and nested class are joined with a dot in this qualified name.
    return "org.springframework.security.config.annotation.authentication.configurers.provisioning.UserDetailsManagerConfigurer.UserDetailsBuilder";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }

}
