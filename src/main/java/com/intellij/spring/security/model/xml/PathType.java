package com.intellij.spring.security.model.xml;

import com.intellij.util.xml.NamedEnum;

/**
 * How the URL patterns of an element are written: {@code path-type="ant"} or {@code path-type="regex"}.
 */
public enum PathType implements NamedEnum {
  ANT("ant"),
  REGEX("regex");

  private final String myValue;

  PathType(String value) {
    myValue = value;
  }

  @Override
  public String getValue() {
    return myValue;
  }
}
