package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.util.xml.NamedEnum;

/**
 * How the access token is sent to the resource ({@code authentication-scheme}).
 */
public enum AuthenticationScheme implements NamedEnum {
  HEADER("header"),
  QUERY("query"),
  FORM("form"),
  NONE("none");

  private final String myValue;

  AuthenticationScheme(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
