// Stand-in for the host IDE's Registry: named switches of the IDE, read from system properties ("key=true"); an unknown key is off.
package com.intellij.openapi.util.registry;

public final class Registry {
  private Registry() {
  }

  /** Whether the switch is on: the system property of the key reads true. */
  public static boolean is(String key) {
    return Boolean.parseBoolean(System.getProperty(key));
  }

  public static boolean is(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static int intValue(String key, int defaultValue) {
    String value = System.getProperty(key);
    if (value == null) return defaultValue;
    try {
      return Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }
}
