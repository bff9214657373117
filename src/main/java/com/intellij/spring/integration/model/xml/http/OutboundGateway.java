/*
 * Models the HTTP outbound gateway element, which sends an HTTP request and passes the response on
 * as a reply. It builds on Gateway and repeats most settings of the outbound channel adapter. It
 * adds mapped response headers, cookie transfer, a reply timeout, an optional request channel and
 * an advice chain child. Each literal target setting again has an expression counterpart.
 */
package com.intellij.spring.integration.model.xml.http;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.integration.converters.CharsetConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "HTTP Outbound Gateway")
public interface OutboundGateway extends SpringIntegrationHttpDomElement, Gateway {

  @NotNull
  GenericAttributeValue<String> getUrl();

  @NotNull
  GenericAttributeValue<HttpMethod> getHttpMethod();


  /**
   * Unlike the outbound channel adapter, the header mapper here resolves to a HeaderMapper bean.
   */
  @RequiredBeanType("org.springframework.integration.mapping.HeaderMapper")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getHeaderMapper();


  /**
   * This and the response-header setting below are plain text, with no converter attached.
   */
  @NotNull
  GenericAttributeValue<String> getMappedRequestHeaders();


  @NotNull
  GenericAttributeValue<String> getMappedResponseHeaders();


  @NotNull
  GenericAttributeValue<Boolean> getExtractRequestPayload();


  /**
   * Resolved as a class, not as a general type like on the outbound adapter.
   */
  @NotNull
  GenericAttributeValue<PsiClass> getExpectedResponseType();


  /**
   * CharsetConverter validates the charset name; the value remains a String.
   */
  @Convert(CharsetConverter.class)
  @NotNull
  GenericAttributeValue<String> getCharset();


  @RequiredBeanType("org.springframework.http.client.ClientHttpRequestFactory")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRequestFactory();


  @RequiredBeanType("org.springframework.web.client.RestTemplate")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRestTemplate();


  @RequiredBeanType("org.springframework.web.client.ResponseErrorHandler")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getErrorHandler();


  @NotNull
  GenericAttributeValue<Integer> getOrder();


  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();


  @NotNull
  List<UriVariable> getUriVariables();


  /**
   * Boolean-typed, read through the DOM boolean conversion.
   */
  @NotNull
  GenericAttributeValue<Boolean> getTransferCookies();


  /**
   * Reply timeout, kept alongside the request timeout from Gateway.
   */
  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();


  /**
   * Optional bean reference that must be a MessageChannel if given.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();


  GenericAttributeValue<String> getUrlExpression();


  @NotNull
  GenericAttributeValue<String> getHttpMethodExpression();


  @NotNull
  GenericAttributeValue<String> getExpectedResponseTypeExpression();


  /**
   * Advice chain as a nested child; the getter still returns an element when the tag is absent.
   */
  @NotNull
  public RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
