// Stand-in for the host IDE's MutableGenericValue: a value that can be written, as text or as an object.
package com.intellij.util.xml;

public interface MutableGenericValue<T> extends GenericValue<T> {
  void setStringValue(String value);

  void setValue(T value);
}
