/*
 * Roles provider for GrantedAuthorityImpl constructor arguments; it restates the base default name
 * and keeps the rule that only parameters starting with role are searched.
 */
package com.intellij.spring.security.references.extensions.constructors;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleConstructor;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityGrantedAuthority extends SpringSecurityRoleConstructor {

  @NotNull
  @Override
  protected String getClassName() {
    return "org.springframework.security.core.authority.GrantedAuthorityImpl";
  }
}
