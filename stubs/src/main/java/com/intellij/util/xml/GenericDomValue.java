// Stand-in for the host IDE's GenericDomValue: a DOM element holding one converted value.
package com.intellij.util.xml;

public interface GenericDomValue<T> extends DomElement, MutableGenericValue<T> {
  @Override
  T getValue();

  @Override
  String getStringValue();

  /** The text as written, placeholders and all; null when the element is not written. */
  String getRawText();

  Converter<T> getConverter();
}
