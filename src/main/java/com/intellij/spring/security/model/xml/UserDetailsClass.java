package com.intellij.spring.security.model.xml;

import com.intellij.util.xml.NamedEnum;

/**
 * The user details object an LDAP user service builds: {@code user-details-class="person"} or {@code "inetOrgPerson"}.
 */
public enum UserDetailsClass implements NamedEnum {
  PERSON("person"),
  INET_ORG_PERSON("inetOrgPerson");

  private final String myValue;

  UserDetailsClass(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
