package com.intellij.spring.contexts.model;

import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.util.Processor;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The model of one Spring XML configuration file.
 */
public abstract class LocalXmlModel extends LocalModel<XmlFile> implements XmlSpringModel {
  /**
   * The DOM element of the file, with the beans element as its root; null when the file is not a
   * Spring XML file.
   */
  @Nullable
  public DomFileElement<Beans> getRoot() {
    XmlFile config = getConfig();
    return DomManager.getDomManager(config.getProject()).getFileElement(config, Beans.class);
  }

  /**
   * This file's model and the models of the XML files it brings in.
   */
  @Override
  @NotNull
  public Collection<LocalXmlModel> getLocalXmlModels() {
    Set<LocalXmlModel> models = new LinkedHashSet<>();
    models.add(this);
    for (CommonSpringModel related : getRelatedLocalModels()) {
      if (related instanceof LocalXmlModel xmlModel) models.add(xmlModel);
    }
    return models;
  }

  /**
   * Hands the beans this file declares under the name (or an alias) to the processor until it
   * answers false. False when the processor stopped it.
   */
  public boolean processLocalBeansByName(@NotNull SpringModelSearchParameters.BeanName params,
                                         @NotNull Processor<? super SpringBeanPointer<?>> processor) {
    for (SpringBeanPointer<?> pointer : getLocalBeans()) {
      if (params.matches(pointer) && !processor.process(pointer)) return false;
    }
    return true;
  }
}
