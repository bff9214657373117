package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.util.xml.NamedEnum;

/**
 * The grant type of an OAuth 2.0 resource ({@code type} attribute).
 */
public enum GrantType implements NamedEnum {
  AUTHORIZATION_CODE("authorization_code"),
  PASSWORD("password"),
  CLIENT_CREDENTIALS("client_credentials"),
  IMPLICIT("implicit");

  private final String myValue;

  GrantType(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
