// Stand-in for the host IDE's ReadOnlyGenericValue: a fixed value, its text form taken from toString().
package com.intellij.util.xml;

public abstract class ReadOnlyGenericValue<T> implements GenericValue<T> {
  public static <T> GenericValue<T> getInstance(T value) {
    return getInstance(value, value == null ? null : value.toString());
  }

  public static <T> GenericValue<T> getInstance(T value, String stringValue) {
    return new ReadOnlyGenericValue<T>() {
      @Override
      public String getStringValue() {
        return stringValue;
      }

      @Override
      public T getValue() {
        return value;
      }
    };
  }
}
