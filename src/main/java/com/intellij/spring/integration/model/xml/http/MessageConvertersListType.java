package com.intellij.spring.integration.model.xml.http;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanListConverter;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An HTTP element that converts message payloads with the HttpMessageConverter beans its
 * message-converters attribute lists.
 */
public interface MessageConvertersListType extends SpringIntegrationHttpDomElement {
  @NotNull
  @Convert(SpringBeanListConverter.class)
  GenericAttributeValue<List<SpringBeanPointer>> getMessageConverters();
}
