/*
 * Describes the JSON-to-object settings: a target type, an object mapper bean and poller children.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.psi.PsiType;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface JsonToObjectTransformerType extends SpringIntegrationDomElement {

  /**
   * Converted to a PsiType; getValue() is null when the text names no known type.
   */
  @NotNull
  GenericAttributeValue<PsiType> getType();

  /**
   * Only beans of the codehaus ObjectMapper type are accepted.
   */
  @NotNull
  @RequiredBeanType("org.codehaus.jackson.map.ObjectMapper")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getObjectMapper();

  /**
   * A list, so zero or more poller children are bound, where other elements hold a single poller.
   */
  @NotNull
  List<Poller> getPollers();
}
