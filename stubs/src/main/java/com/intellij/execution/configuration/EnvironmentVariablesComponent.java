// Stand-in for the host IDE's EnvironmentVariablesComponent: stores environment variables in settings (<envs><env name value/>).
package com.intellij.execution.configuration;

import java.util.Map;

import org.jdom.Element;

public final class EnvironmentVariablesComponent {
  private EnvironmentVariablesComponent() {
  }

  public static void readExternal(Element element, Map<String, String> envs) {
    Element envsElement = element.getChild("envs");
    if (envsElement == null) return;
    for (Object child : envsElement.getChildren("env")) {
      Element env = (Element)child;
      String name = env.getAttributeValue("name");
      if (name != null) envs.put(name, env.getAttributeValue("value", ""));
    }
  }

  public static void writeExternal(Element element, Map<String, String> envs) {
    if (envs.isEmpty()) return;
    Element envsElement = new Element("envs");
    for (Map.Entry<String, String> entry : envs.entrySet()) {
      envsElement.addContent(new Element("env").setAttribute("name", entry.getKey()).setAttribute("value", entry.getValue()));
    }
    element.addContent(envsElement);
  }
}
