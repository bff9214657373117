package com.intellij.spring.integration.model.xml.jms;

import com.intellij.util.xml.NamedEnum;

/**
 * The values the attribute takes, as written in XML.
 */
public enum Cache implements NamedEnum {
  NONE("none"),
  CONNECTION("connection"),
  SESSION("session"),
  CONSUMER("consumer"),
  AUTO("auto");

  private final String myValue;

  Cache(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
