package com.intellij.spring.integration.model.xml.jms;

import com.intellij.util.xml.NamedEnum;

/**
 * The values the attribute takes, as written in XML.
 */
public enum Acknowledge implements NamedEnum {
  AUTO("auto"),
  CLIENT("client"),
  DUPS_OK("dups-ok"),
  TRANSACTED("transacted");

  private final String myValue;

  Acknowledge(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
