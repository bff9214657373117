package com.intellij.spring.integration.model.xml.core;

import com.intellij.util.xml.NamedEnum;

/**
 * The values the attribute takes, as written in XML.
 */
public enum LoadBalancer implements NamedEnum {
  ROUND_ROBIN("round-robin"),
  NONE("none");

  private final String myValue;

  LoadBalancer(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
