// Stand-in for the host IDE's DefaultLiveTemplatesProvider: names the live template files (class-path resources) a plug-in brings, shown ones and hidden ones; registered on com.intellij.defaultLiveTemplatesProvider.
package com.intellij.codeInsight.template.impl;

public interface DefaultLiveTemplatesProvider {
  com.intellij.openapi.extensions.ExtensionPointName<DefaultLiveTemplatesProvider> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.defaultLiveTemplatesProvider");

  String[] getDefaultLiveTemplateFiles();

  String[] getHiddenLiveTemplateFiles();
}
