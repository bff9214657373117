package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.util.xml.NamedEnum;

/**
 * How the client authenticates to the token endpoint ({@code client-authentication-scheme}).
 */
public enum ClientAuthenticationScheme implements NamedEnum {
  HEADER("header"),
  QUERY("query"),
  FORM("form"),
  NONE("none");

  private final String myValue;

  ClientAuthenticationScheme(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
