package com.intellij.spring.data.model.repository;

import com.intellij.util.xml.NamedEnum;

/**
 * The values of the query-lookup-strategy attribute: how a repository finds the query of a method.
 */
public enum QueryStrategy implements NamedEnum {
  CREATE("create"),
  USE_DECLARED_QUERY("use-declared-query"),
  CREATE_IF_NOT_FOUND("create-if-not-found");

  private final String myValue;

  QueryStrategy(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
