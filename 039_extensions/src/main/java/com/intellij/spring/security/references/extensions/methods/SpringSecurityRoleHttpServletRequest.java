package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

/**
 * Lists isUserInRole as declared on Spring's WebRequest.
 */
public class SpringSecurityRoleHttpServletRequest extends SpringSecurityRoleMethodInvocation {
  /**
   * One array per instance, since the field is not static.
   */
  private final String[] METHODS = {"isUserInRole"};

  @Override
  protected @NotNull String getClassName() {
    return "org.springframework.web.context.request.WebRequest";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }

}
