/*
 * Models a converter element that is itself a Spring bean. It points at its implementation either
 * through a ref attribute or through a nested bean definition.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Converter")
public interface Converter extends SpringIntegrationDomElement, EndpointDomBean {

  /**
   * The ref text is resolved to a bean pointer, and no RequiredBeanType narrows the candidates.
   */
  @Convert(value = SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRef();

  /**
   * The nested bean child is non-null even when no such tag exists, so use exists() to tell.
   */
  @NotNull
  SpringBean getBean();
}
