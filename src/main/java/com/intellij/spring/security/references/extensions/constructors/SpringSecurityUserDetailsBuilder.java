/*
 * Roles provider for the nested UserDetailsManagerConfigurer.UserDetailsBuilder class, written
 * with a dot before the nested name; constructor parameters whose names start with role are
 * searched.
 */
package com.intellij.spring.security.references.extensions.constructors;

import com.intellij.spring.security.references.extensions.SpringSecurityRoleConstructor;

import org.jetbrains.annotations.NotNull;

public class SpringSecurityUserDetailsBuilder extends SpringSecurityRoleConstructor {
  @NotNull
  @Override
  protected String getClassName() {
    return "org.springframework.security.config.annotation.authentication.configurers.provisioning.UserDetailsManagerConfigurer.UserDetailsBuilder";
  }
}
