package com.intellij.spring.dom;

import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tells Spring XML configuration files and the namespaces they use.
 */
public final class SpringDomUtils {
  private SpringDomUtils() {
  }

  /**
   * Whether the file is a Spring XML configuration file: one whose root is a beans element of the
   * DOM model.
   */
  public static boolean isSpringXml(@Nullable XmlFile file) {
    return file != null && DomManager.getDomManager(file.getProject()).getFileElement(file, Beans.class) != null;
  }

  /**
   * Whether the root tag of the file is in, or declares, one of the namespaces that the namespace
   * key stands for.
   */
  public static boolean hasNamespace(@NotNull DomFileElement<Beans> fileElement, @NotNull String namespaceKey) {
    XmlFile file = fileElement.getFile();
    XmlTag rootTag = fileElement.getRootTag();
    if (file == null || rootTag == null) return false;
    Set<String> namespaces = new LinkedHashSet<>(SpringCustomNamespaces.getNamespaces(namespaceKey));
    if (fileElement.getFileDescription() != null) {
      namespaces.addAll(fileElement.getFileDescription().getAllowedNamespaces(namespaceKey, file));
    }
    if (namespaces.contains(rootTag.getNamespace())) return true;
    for (XmlAttribute attribute : rootTag.getAttributes()) {
      String name = attribute.getName();
      if (("xmlns".equals(name) || name.startsWith("xmlns:")) && namespaces.contains(attribute.getValue())) return true;
    }
    return false;
  }
}
