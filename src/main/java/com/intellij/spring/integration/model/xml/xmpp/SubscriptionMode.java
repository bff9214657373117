package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.util.xml.NamedEnum;

/**
 * The values the attribute takes, as written in XML.
 */
public enum SubscriptionMode implements NamedEnum {
  ACCEPT_ALL("accept_all"),
  REJECT_ALL("reject_all"),
  MANUAL("manual");

  private final String myValue;

  SubscriptionMode(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
