/*
 * Points the inherited SpringSecurityRoleMethodInvocation hooks at Spring Security's
 * AuthorityUtils, giving its fully qualified class name and the method names to match.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityRoleAuthorityUtils extends SpringSecurityRoleMethodInvocation {
  /**
   * Holds one entry, and getMethodNames hands out this array as is.
   */
  private final String[] METHODS = {"createAuthorityList"};

  @Override
  protected @NotNull String getClassName() {
    return "org.springframework.security.core.authority.AuthorityUtils";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }

}
