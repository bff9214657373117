// Stand-in for the host IDE's UIBundle: the user interface texts of the platform that the plug-in shows; parameters fill {0}, {1} ...
package com.intellij.ui;

import java.text.MessageFormat;
import java.util.Map;

public final class UIBundle {
  private static final Map<String, String> ourMessages = Map.ofEntries(
    Map.entry("create.new.file.could.not.create.file.error.message", "Could not create file ''{0}''"),
    Map.entry("error.dialog.title", "Error")
  );

  private UIBundle() {
  }

  /** The text of the key; a key the stand-in does not hold reads as !key!, as a missing key does in the host. */
  public static String message(String key, Object... params) {
    String text = ourMessages.get(key);
    if (text == null) return "!" + key + "!";
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}
