// Stand-in for the host IDE's DaemonCodeAnalyzerSettings: the editor's code analysis options.
package com.intellij.codeInsight.daemon;

public class DaemonCodeAnalyzerSettings {
  private static final DaemonCodeAnalyzerSettings ourInstance = new DaemonCodeAnalyzerSettings();

  /** Whether method separators are drawn in the editor; off by default, as in the IDE. */
  public boolean SHOW_METHOD_SEPARATORS = false;

  public static DaemonCodeAnalyzerSettings getInstance() {
    return ourInstance;
  }
}
