/*
 * Element modelled as a MessagePublishingInterceptor bean. It holds a default channel reference
 * and a list of Method children, each naming a pattern, a payload, a channel and headers.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(value = PublishingInterceptor.CLASS_NAME)
@Presentation(typeName = "Publishing Interceptor")
public interface PublishingInterceptor extends EndpointDomBean, SpringIntegrationDomElement {
  /**
   * Shared with the type annotation, so the bean class name is written once. Interface fields are
   * implicitly public static final.
   */
  String CLASS_NAME = "org.springframework.integration.aop.MessagePublishingInterceptor";

  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getDefaultChannel();

  @NotNull
  List<Method> getMethods();
}
