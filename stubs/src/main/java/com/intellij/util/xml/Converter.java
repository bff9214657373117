// Stand-in for the host IDE's DOM Converter: turns the text of a DOM value into an object and back.
package com.intellij.util.xml;

public abstract class Converter<T> {
  public abstract T fromString(String s, ConvertContext context);

  public abstract String toString(T t, ConvertContext context);
}
