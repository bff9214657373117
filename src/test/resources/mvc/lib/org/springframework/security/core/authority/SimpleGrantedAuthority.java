/*
 * Declares SimpleGrantedAuthority, built from a single role string.
 */
package org.springframework.security.core.authority;

public class SimpleGrantedAuthority {
  public SimpleGrantedAuthority(String role) {
  }
}
