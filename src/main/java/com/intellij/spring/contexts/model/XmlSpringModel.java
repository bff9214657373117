package com.intellij.spring.contexts.model;

import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.CommonSpringModel;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * A model whose beans are declared in Spring XML configuration files.
 */
public interface XmlSpringModel extends CommonSpringModel {
  /**
   * The local models of the XML configuration files.
   */
  @NotNull
  Collection<LocalXmlModel> getLocalXmlModels();

  /**
   * The XML configuration files.
   */
  @NotNull
  default Collection<XmlFile> getXmlConfigFiles() {
    return getLocalXmlModels().stream().map(LocalXmlModel::getConfig).toList();
  }
}
