/*
 * Element shown as "Resource Inbound Channel Adapter". On top of ChannelAdapter it adds a filter
 * reference, a resource pattern, a pattern resolver reference and a send timeout.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Resource Inbound Channel Adapter")
public interface ResourceInboundChannelAdapter extends ChannelAdapter {

  /**
   * Resolved only against CollectionFilter beans.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.util.CollectionFilter")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getFilter();

  /**
   * Not required, yet an explicitly empty pattern is flagged by the nonEmpty rule.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getPattern();

  /**
   * Must name a ResourcePatternResolver bean.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.core.io.support.ResourcePatternResolver")
  GenericAttributeValue<SpringBeanPointer> getPatternResolver();

  /**
   * Integer attribute, where non-numeric text gives a null value.
   */
  @NotNull
  GenericAttributeValue<Integer> getSendTimeout();
}
