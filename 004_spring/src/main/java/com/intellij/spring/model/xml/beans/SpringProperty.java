package com.intellij.spring.model.xml.beans;

import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A property element of a bean in XML.
 */
public interface SpringProperty extends SpringModelElement, SpringInjection, SpringPropertyDefinition {
  /**
   * The name attribute: the bean properties that the name stands for.
   */
  @Override
  @NotNull
  @Required
  GenericAttributeValue<List<BeanProperty>> getName();

  /**
   * The props element that gives the property a java.util.Properties value.
   */
  @NotNull
  Props getProps();
}
