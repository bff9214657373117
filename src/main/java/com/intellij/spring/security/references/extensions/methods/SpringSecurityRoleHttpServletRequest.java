/*
 * Hooks the servlet request interface into SpringSecurityRoleMethodInvocation by returning its
 * qualified name and a single method name from the two overrides.
 */
package com.intellij.spring.security.references.extensions.methods;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleMethodInvocation;

import org.jetbrains.annotations.NotNull;

/**
 * Lists isUserInRole as declared on the servlet HttpServletRequest.
 */
public class SpringSecurityRoleHttpServletRequest extends SpringSecurityRoleMethodInvocation {
  /**
   * The same array instance is returned on every getMethodNames call.
   */
  private final String[] METHODS = {"isUserInRole"};

  @Override
  protected @NotNull String getClassName() {
    return "javax.servlet.http.HttpServletRequest";
  }

  @Override
  protected @NotNull String[] getMethodNames() {
    return METHODS;
  }

}
