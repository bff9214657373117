/*
 * Reports Spring's UserDetailsService interface as a user service element's class, with the
 * package chosen by the element's Spring Security version.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.SpringSecurityVersion;
import com.intellij.spring.security.model.xml.UserService;
import com.intellij.spring.security.util.SpringSecurityUtil;

import org.jetbrains.annotations.NotNull;

public abstract class UserServiceImpl extends DomSpringBeanImpl implements UserService {
  @NotNull
  public String getClassName() {
    final SpringSecurityVersion version = SpringSecurityUtil.getVersion(this);
    // From version 3.0 on, the interface lives under core.userdetails; a 2.0 model gets the older
    // package path.
    return version.isAtLeast(SpringSecurityVersion.SpringSecurity_3_0)
                  ? "org.springframework.security.core.userdetails.UserDetailsService"
                  : "org.springframework.security.userdetails.UserDetailsService";
  }
}
