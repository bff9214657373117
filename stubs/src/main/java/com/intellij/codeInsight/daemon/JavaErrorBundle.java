// Stand-in for the host IDE's JavaErrorBundle: the Java error texts of the platform that the plug-in shows; parameters fill {0}, {1} ...
package com.intellij.codeInsight.daemon;

import java.text.MessageFormat;
import java.util.Map;
import java.util.function.Supplier;

public final class JavaErrorBundle {
  private static final Map<String, String> ourMessages = Map.ofEntries(
    Map.entry("create.class.action.this.not.valid.java.qualified.name", "This is not a valid Java qualified name"),
    Map.entry("restricted.identifier", "''{0}'' is a restricted identifier and cannot be used for type declarations")
  );

  private JavaErrorBundle() {
  }

  /** The text of the key; a key the stand-in does not hold reads as !key!, as a missing key does in the host. */
  public static String message(String key, Object... params) {
    String text = ourMessages.get(key);
    if (text == null) return "!" + key + "!";
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }

  public static Supplier<String> messagePointer(String key, Object... params) {
    return () -> message(key, params);
  }
}
