/*
 * Models the HTTP inbound gateway element, which receives a request and sends back a reply. It
 * extends Gateway for the reply channel, timeout and converters. It adds request-handling
 * attributes close to those of the inbound channel adapter, plus reply options and a required
 * request channel. The annotations decide which attributes are mandatory, which resolve to beans
 * and of what type.
 */
package com.intellij.spring.integration.model.xml.http;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiType;
import com.intellij.spring.integration.converters.HttpMethodListConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "HTTP Inbound Gateway")
public interface InboundGateway extends SpringIntegrationHttpDomElement, Gateway {

  @NotNull
  GenericAttributeValue<String> getName();


  /**
   * Boolean-typed, read through the DOM boolean conversion.
   */
  @NotNull
  GenericAttributeValue<Boolean> getExtractReplyPayload();


  /**
   * Parsed by HttpMethodListConverter into a list of HttpMethod values.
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


  @NotNull
  GenericAttributeValue<Boolean> getConvertExceptions();


  @NotNull
  GenericAttributeValue<PsiType> getRequestPayloadType();


  /**
   * Must resolve to a bean of the HeaderMapper type.
   */
  @RequiredBeanType("org.springframework.integration.mapping.HeaderMapper")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getHeaderMapper();


  @NotNull
  GenericAttributeValue<String> getReplyKey();


  /**
   * Reply timeout, separate from the request timeout inherited from Gateway.
   */
  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();


  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();


  /**
   * Repeated header children, empty when none are written.
   */
  @NotNull
  public List<Header> getHeaders();


  @NotNull
  public GenericAttributeValue<String> getPayloadExpression();


  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getPath();


  @NotNull
  GenericAttributeValue<String> getViewExpression();


  /**
   * Mandatory here, unlike the optional request channel of OutboundGateway; it must resolve to a
   * MessageChannel bean.
   */
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();
}
