package com.intellij.spring.model.xml.beans;

import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanPropertyConverter;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.values.converters.resources.ResourceValueConverter;
import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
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
  @Convert(SpringBeanPropertyConverter.class)
  GenericAttributeValue<List<BeanProperty>> getName();

  /** The ref attribute: the bean that is the property's value. */
  @NotNull
  @Attribute("ref")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer<?>> getRefAttr();

  /** The value attribute: a resource location where it names one (see {@link ResourceValueConverter}). */
  @NotNull
  @Attribute("value")
  @Convert(ResourceValueConverter.class)
  GenericAttributeValue<String> getValueAttr();

  /** The ref element that names the bean that is the property's value. */
  @NotNull
  SpringRef getRef();

  /**
   * The props element that gives the property a java.util.Properties value.
   */
  @NotNull
  Props getProps();
}
