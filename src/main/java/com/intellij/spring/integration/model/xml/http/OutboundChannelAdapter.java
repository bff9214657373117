/*
 * Models the HTTP outbound channel adapter element, which sends messages as HTTP requests. The
 * target can be given as literal attributes (URL, HTTP method, expected response type) or as their
 * expression counterparts. The request can further be shaped by charset, header settings, URI
 * variable children and bean references for the request factory, error handler and rest template.
 */
package com.intellij.spring.integration.model.xml.http;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiType;
import com.intellij.spring.integration.converters.CharsetConverter;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "HTTP Outbound Channel Adapter")
public interface OutboundChannelAdapter extends SpringIntegrationHttpDomElement, ChannelAdapterDomSpringBean, MessageConvertersListType {

  @NotNull
  GenericAttributeValue<String> getUrl();

  @NotNull
  GenericAttributeValue<HttpMethod> getHttpMethod();


  /**
   * CharsetConverter checks the text as a charset name, while the value itself stays a String.
   */
  @Convert(CharsetConverter.class)
  @NotNull
  GenericAttributeValue<String> getCharset();


  @NotNull
  GenericAttributeValue<Boolean> getExtractPayload();


  /**
   * Resolved as a Java type; the outbound gateway uses PsiClass for the same setting.
   */
  @NotNull
  GenericAttributeValue<PsiType> getExpectedResponseType();


  /**
   * Kept as plain text with no bean resolution, unlike the HeaderMapper reference on the gateways.
   */
  @NotNull
  GenericAttributeValue<String> getHeaderMapper();

  @NotNull
  GenericAttributeValue<String> getMappedRequestHeaders();


  /**
   * This reference and the next two each resolve to a bean and are checked against the named
   * Spring web class.
   */
  @RequiredBeanType("org.springframework.http.client.ClientHttpRequestFactory")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRequestFactory();


  @RequiredBeanType("org.springframework.web.client.ResponseErrorHandler")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getErrorHandler();


  @RequiredBeanType("org.springframework.web.client.RestTemplate")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRestTemplate();


  @NotNull
  GenericAttributeValue<Integer> getOrder();


  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();


  /**
   * This attribute and the next two are expression forms of the URL, HTTP method and expected
   * response type.
   */
  @NotNull
  GenericAttributeValue<String> getUrlExpression();


  @NotNull
  GenericAttributeValue<String> getHttpMethodExpression();


  @NotNull
  GenericAttributeValue<String> getExpectedResponseTypeExpression();


  /**
   * Repeated child elements, returned as an empty list when none are written.
   */
  @NotNull
  List<UriVariable> getUriVariables();
}
