/*
 * Declares UserDetails with getUsername and getPassword, both returning strings.
 */
package org.springframework.security.core.userdetails;

public interface UserDetails {
  String getUsername();

  String getPassword();
}
