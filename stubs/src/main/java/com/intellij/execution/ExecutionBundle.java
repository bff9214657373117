// Stand-in for the host IDE's ExecutionBundle: the texts of the run configuration UI; the stand-in knows the texts of the
// keys the plug-in asks for and answers other keys as written.
package com.intellij.execution;

import java.text.MessageFormat;
import java.util.Map;

public final class ExecutionBundle {
  private static final Map<String, String> TEXTS = Map.of(
    "run.configuration.configuration.tab.title", "Configuration",
    "logs.tab.title", "Logs",
    "application.configuration.main.class.label", "Main class:",
    "run.configuration.program.parameters", "Program arguments:");

  private ExecutionBundle() {
  }

  public static String message(String key, Object... params) {
    String text = TEXTS.getOrDefault(key, key);
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}
