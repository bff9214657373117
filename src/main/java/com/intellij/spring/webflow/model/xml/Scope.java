package com.intellij.spring.webflow.model.xml;

import com.intellij.util.xml.NamedEnum;

/**
 * The scopes a flow variable can live in, as written in the flow definition.
 */
public enum Scope implements NamedEnum {
  REQUEST("request"),
  FLASH("flash"),
  FLOW("flow"),
  CONVERSATION("conversation");

  private final String myValue;

  Scope(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
