// Stand-in for the host IDE's TemplateSettings: the live templates known to the application, by group and key; at first the ones of the plug-ins' default live template files and of their template providers.
package com.intellij.codeInsight.template.impl;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.extensions.ExtensionsArea;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Service
public final class TemplateSettings {
  private final Map<String, TemplateImpl> myTemplates = new LinkedHashMap<>();

  /** Reads the template files that the plug-ins register as default live templates, or name through their providers (hidden ones too). */
  public TemplateSettings() {
    ExtensionsArea area = ApplicationManager.getApplication().getExtensionArea();
    Map<String, String> contexts = new LinkedHashMap<>();
    for (ExtensionsArea.Adapter adapter : area.getExtensionPoint("com.intellij.liveTemplateContext").getAdapters()) {
      contexts.put(adapter.attributes.get("contextId"), adapter.implementationClass);
    }
    contexts.put(com.intellij.codeInsight.template.XmlContextType.ID, com.intellij.codeInsight.template.XmlContextType.class.getName());
    for (ExtensionsArea.Adapter adapter : area.getExtensionPoint("com.intellij.defaultLiveTemplates").getAdapters()) {
      read(adapter.attributes.get("file"), contexts);
    }
    for (DefaultLiveTemplatesProvider provider : DefaultLiveTemplatesProvider.EP_NAME.getExtensionList()) {
      for (String file : com.intellij.util.ArrayUtil.mergeArrays(provider.getDefaultLiveTemplateFiles(), provider.getHiddenLiveTemplateFiles())) read(file, contexts);
    }
  }

  /**
   * A template set: its templates in the set's group, each with its text, description, variables (their expressions and
   * default values as the macro parser reads them) and the contexts (by id) it is enabled in.
   */
  private void read(String file, Map<String, String> contexts) {
    try (InputStream in = TemplateSettings.class.getResourceAsStream(file.startsWith("/") ? file : "/" + file)) {
      Element set = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      NodeList templates = set.getElementsByTagName("template");
      for (int i = 0; i < templates.getLength(); i++) {
        Element element = (Element)templates.item(i);
        TemplateImpl template = new TemplateImpl(element.getAttribute("name"), element.getAttribute("value"), set.getAttribute("group"));
        template.setDescription(element.getAttribute("description"));
        template.setToReformat(Boolean.parseBoolean(element.getAttribute("toReformat")));
        template.setToShortenLongNames(Boolean.parseBoolean(element.getAttribute("toShortenFQNames")));
        template.setDeactivated(Boolean.parseBoolean(element.getAttribute("deactivated")));
        NodeList variables = element.getElementsByTagName("variable");
        for (int j = 0; j < variables.getLength(); j++) {
          Element variable = (Element)variables.item(j);
          template.addVariable(variable.getAttribute("name"), MacroParser.parse(variable.getAttribute("expression")),
                               MacroParser.parse(variable.getAttribute("defaultValue")), Boolean.parseBoolean(variable.getAttribute("alwaysStopAt")));
        }
        NodeList options = element.getElementsByTagName("option");
        for (int j = 0; j < options.getLength(); j++) {
          Element option = (Element)options.item(j);
          String context = contexts.get(option.getAttribute("name"));
          if (context != null && Boolean.parseBoolean(option.getAttribute("value"))) template.getContextTypes().add(context);
        }
        addTemplate(template);
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot read the live templates " + file, e);
    }
  }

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
