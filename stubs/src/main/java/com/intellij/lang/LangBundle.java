// Stand-in for the host IDE's LangBundle: the language support texts of the platform that the plug-in shows; parameters fill {0}, {1} ...
package com.intellij.lang;

import java.text.MessageFormat;
import java.util.Map;
import java.util.function.Supplier;

public final class LangBundle {
  private static final Map<String, String> ourMessages = Map.ofEntries(
    Map.entry("incorrect.name", "Incorrect name"),
    Map.entry("popup.title.default.title", "Default Title")
  );

  private LangBundle() {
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
