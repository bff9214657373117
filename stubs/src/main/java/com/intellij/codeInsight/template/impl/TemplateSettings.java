// Stand-in for the host IDE's TemplateSettings: the live templates known to the application, by group and key.
package com.intellij.codeInsight.template.impl;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Service
public final class TemplateSettings {
  private final Map<String, TemplateImpl> myTemplates = new LinkedHashMap<>();

  public static TemplateSettings getInstance() {
    return ApplicationManager.getApplication().getService(TemplateSettings.class);
  }

  private static String id(String key, String group) {
    return group + "/" + key;
  }

  /** The template of the group with the key; null when there is none. */
  public synchronized TemplateImpl getTemplate(String key, String group) {
    return myTemplates.get(id(key, group));
  }

  public synchronized void addTemplate(TemplateImpl template) {
    myTemplates.put(id(template.getKey(), template.getGroupName()), template);
  }

  public synchronized void removeTemplate(TemplateImpl template) {
    myTemplates.remove(id(template.getKey(), template.getGroupName()));
  }

  public synchronized List<TemplateImpl> getTemplates() {
    return new ArrayList<>(myTemplates.values());
  }

  public synchronized List<TemplateImpl> getTemplates(String key) {
    List<TemplateImpl> result = new ArrayList<>();
    for (TemplateImpl template : myTemplates.values()) {
      if (Objects.equals(template.getKey(), key)) result.add(template);
    }
    return result;
  }
}
