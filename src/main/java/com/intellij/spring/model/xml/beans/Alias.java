package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * An alias element: one more name for the bean that its name attribute names.
 */
public interface Alias extends SpringModelElement {
  @NotNull
  @Attribute("name")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer<?>> getAliasedBean();

  @NotNull
  GenericAttributeValue<String> getAlias();
}
