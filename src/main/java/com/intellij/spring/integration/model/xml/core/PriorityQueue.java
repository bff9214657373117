/*
 * Priority queue element with an integer capacity and a comparator attribute resolved to a
 * java.util.Comparator bean.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface PriorityQueue extends SpringIntegrationDomElement {
  /**
   * The text is parsed as an Integer, and a non-numeric value yields null, not zero.
   */
  @NotNull
  GenericAttributeValue<Integer> getCapacity();

  @NotNull
  @RequiredBeanType(value = "java.util.Comparator")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getComparator();
}
