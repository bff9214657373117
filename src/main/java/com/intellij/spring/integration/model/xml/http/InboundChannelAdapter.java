/*
 * Models the HTTP inbound channel adapter element, which turns incoming requests into messages.
 * Its attributes cover the request payload type, accepted HTTP methods, view and error settings,
 * bean references for the error channel and header mapper, and payload and view expressions.
 * Nested header elements are returned as a list.
 */
package com.intellij.spring.integration.model.xml.http;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiType;
import com.intellij.spring.integration.converters.HttpMethodListConverter;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "HTTP Inbound Channel Adapter")
public interface InboundChannelAdapter extends SpringIntegrationHttpDomElement, ChannelAdapterDomSpringBean, MessageConvertersListType {

  @NotNull
  GenericAttributeValue<String> getName();


  /**
   * PsiType-valued, so the text is resolved as a Java type in the project.
   */
  @NotNull
  GenericAttributeValue<PsiType> getRequestPayloadType();


  @NotNull
  GenericAttributeValue<Integer> getSendTimeout();


  /**
   * The whole attribute is parsed by HttpMethodListConverter into a list of HttpMethod values.
   */
  @Convert(HttpMethodListConverter.class)
  @NotNull
  GenericAttributeValue<List<HttpMethod>> getSupportedMethods();


  @NotNull
  GenericAttributeValue<String> getViewName();


  @NotNull
  GenericAttributeValue<String> getErrorsKey();


  @NotNull
  GenericAttributeValue<String> getErrorCode();


  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();


  /**
   * Must resolve to a bean of the HeaderMapper type.
   */
  @RequiredBeanType("org.springframework.integration.mapping.HeaderMapper")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getHeaderMapper();


  /**
   * Repeated child elements; the list is empty when none are written.
   */
  @NotNull
  public List<Header> getHeaders();


  @NotNull
  public GenericAttributeValue<String> getPayloadExpression();


  /**
   * Optional, but an empty path is flagged.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getPath();


  @NotNull
  GenericAttributeValue<String> getViewExpression();
}
