/*
 * UserDetails implementation returning empty strings for username and password, plus an extra
 * getEmail.
 */
package com.example.mvc;

import org.springframework.security.core.userdetails.UserDetails;

public class ShopUser implements UserDetails {
  public String getUsername() {
    return "";
  }

  public String getPassword() {
    return "";
  }

  public String getEmail() {
    return "";
  }
}
