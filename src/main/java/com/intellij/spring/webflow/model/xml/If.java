/*
 * Describes a conditional XML element as a DOM interface: a required test string plus then and
 * else attributes whose values go through IdentifiedStateConverter.
 */
package com.intellij.spring.webflow.model.xml;

import com.intellij.spring.webflow.model.converters.IdentifiedStateConverter;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface If extends WebflowDomElement {
  @Required
  @NotNull
  GenericAttributeValue<String> getTest();

  @Required
  @Convert(IdentifiedStateConverter.class)
  @NotNull
  GenericAttributeValue<Object> getThen();

  /**
   * Unlike then, else carries no Required mark.
   */
  @Convert(IdentifiedStateConverter.class)
  @NotNull
  GenericAttributeValue<Object> getElse();
}
