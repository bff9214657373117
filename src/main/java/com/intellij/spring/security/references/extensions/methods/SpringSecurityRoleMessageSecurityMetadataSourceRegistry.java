/*
 * Names the messaging MessageSecurityMetadataSourceRegistry and its four role and authority
 * methods for SpringSecurityRoleMethodInvocation, returned through the class-name and method-name
 * overrides.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityRoleMessageSecurityMetadataSourceRegistry extends SpringSecurityRoleMethodInvocation {
  /**
   * The field is static, so every instance of this class returns the same four-name array.
   */
  private static final String[] METHODS = {"hasRole", "hasAnyRole", "hasAuthority", "hasAnyAuthority"};

  @Override
  protected @NotNull String getClassName() {
    return "org.springframework.security.config.annotation.web.messaging.MessageSecurityMetadataSourceRegistry";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }

}
