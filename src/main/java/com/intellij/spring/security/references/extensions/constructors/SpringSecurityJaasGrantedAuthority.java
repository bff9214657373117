/*
 * Roles provider for JaasGrantedAuthority constructor arguments; the base rule applies, so only
 * parameters whose names begin with role are searched.
 */
package com.intellij.spring.security.references.extensions.constructors;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleConstructor;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityJaasGrantedAuthority extends SpringSecurityRoleConstructor {

  @NotNull
  @Override
  protected String getClassName() {
    return "org.springframework.security.authentication.jaas.JaasGrantedAuthority";
  }
}
