/*
 * Gives SpringSecurityRoleMethodInvocation the JeeConfigurer class name and two method names,
 * mappableAuthorities and mappableRoles, through its two overridden getters.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityRoleJeeMappableRoles extends SpringSecurityRoleMethodInvocation {
  /**
   * Both names share one array, which getMethodNames returns without copying.
   */
  private final String[] METHODS = {"mappableAuthorities", "mappableRoles"};

  @Override
  protected @NotNull String getClassName() {
    return "org.springframework.security.config.annotation.web.configurers.JeeConfigurer";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }
}
