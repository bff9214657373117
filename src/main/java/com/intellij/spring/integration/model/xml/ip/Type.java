package com.intellij.spring.integration.model.xml.ip;

import com.intellij.util.xml.NamedEnum;

/**
 * The values the attribute takes, as written in XML.
 */
public enum Type implements NamedEnum {
  SERVER("server"),
  CLIENT("client");

  private final String myValue;

  Type(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
