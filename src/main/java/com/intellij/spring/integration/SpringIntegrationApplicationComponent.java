/*
 * Feeds the live template system one hidden template file, read from a classpath-root resource
 * path, and no default template files.
 */
package com.intellij.spring.integration;

import com.intellij.codeInsight.template.impl.DefaultLiveTemplatesProvider;

public class SpringIntegrationApplicationComponent implements DefaultLiveTemplatesProvider {

  @Override
  public String[] getDefaultLiveTemplateFiles() {
    return new String[0];
  }

  @Override
  public String[] getHiddenLiveTemplateFiles() {
    return new String[]{"/liveTemplates/springIntegration.xml"};
  }
}
