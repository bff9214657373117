// Stand-in for the host IDE's DefaultLiveTemplatesProvider: names the live template files (class-path resources) a plug-in brings, shown ones and hidden ones; registered on com.intellij.defaultLiveTemplatesProvider.
package com.intellij.codeInsight.template.impl;

public interface DefaultLiveTemplatesProvider {
  String[] getDefaultLiveTemplateFiles();

  String[] getHiddenLiveTemplateFiles();
}
