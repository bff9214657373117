/*
 * Class whose close method is guarded by @Secured with a ROLE_ name, while clerk builds a
 * SimpleGrantedAuthority for ROLE_CLERK.
 */
package com.example.shop;

import org.springframework.security.access.annotation.Secured;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

public class OrderDesk {
  @Secured("ROLE_<caret>CLERK")
  public void close() {
  }

  public SimpleGrantedAuthority clerk() {
    return new SimpleGrantedAuthority("ROLE_CLERK");
  }
}
