// Stand-in for the host IDE's ProcessingContext: values shared by the steps of one pattern match or
// completion run, kept under typed keys.
package com.intellij.util;

import com.intellij.openapi.util.Key;

import java.util.HashMap;
import java.util.Map;

public class ProcessingContext {
  private final Map<Object, Object> myMap = new HashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T get(Key<T> key) {
    return (T)myMap.get(key);
  }

  public <T> void put(Key<T> key, T value) {
    myMap.put(key, value);
  }
}
