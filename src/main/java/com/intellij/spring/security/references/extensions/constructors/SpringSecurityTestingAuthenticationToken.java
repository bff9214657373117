/*
 * Roles provider for TestingAuthenticationToken constructors. Instead of the role-prefix rule,
 * only a parameter named authorities is searched for the strings passed to it.
 */
package com.intellij.spring.security.references.extensions.constructors;

import com.intellij.psi.PsiParameter;
import com.intellij.spring.security.references.extensions.SpringSecurityRoleConstructor;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityTestingAuthenticationToken extends SpringSecurityRoleConstructor {

  @NotNull
  @Override
  protected String getClassName() {
    return "org.springframework.security.authentication.TestingAuthenticationToken";
  }

  @Override
  protected boolean acceptParameter(@NotNull PsiParameter parameter) {
    // Exact, case-sensitive match; a null name yields false.
    return "authorities".equals(parameter.getName());
  }
}
