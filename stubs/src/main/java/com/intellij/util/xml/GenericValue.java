// Stand-in for the host IDE's GenericValue: a value with its text form.
package com.intellij.util.xml;

public interface GenericValue<T> {
  String getStringValue();

  T getValue();
}
