/*
 * Attribute set for an object-to-JSON transformer: an ObjectMapper bean reference, nested Poller
 * children and a content type string.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ObjectToJsonTransformerType extends SpringIntegrationDomElement {
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.codehaus.jackson.map.ObjectMapper")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getObjectMapper();

  @NotNull
  List<Poller> getPollers();

  /**
   * The attribute is optional, but when written it must not be empty, so content-type="" is
   * flagged while leaving it out is accepted.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getContentType();
}
