/*
 * Holds a role-restricted open method and a clerk helper that builds the ROLE_CLERK authority.
 */
package com.example.mvc;

import javax.annotation.security.RolesAllowed;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

public class ClerkDesk {
  @RolesAllowed("ROLE_<caret>")
  public void open() {
  }

  SimpleGrantedAuthority clerk() {
    return new SimpleGrantedAuthority("ROLE_CLERK");
  }
}
