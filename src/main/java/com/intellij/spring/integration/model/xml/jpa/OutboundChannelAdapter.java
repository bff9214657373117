/*
 * Models the JPA outbound channel adapter as a channel adapter bean with the core and updating JPA
 * attribute sets, plus poller, transactional and parameter sub-elements. Because it does not
 * extend CommonJpaOutboundGatewayAttributes, it declares its own parameter-source, order and
 * advice-chain settings.
 */
package com.intellij.spring.integration.model.xml.jpa;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JPA Outbound Channel Adapter")
public interface OutboundChannelAdapter extends ChannelAdapterDomSpringBean, CoreJpaComponentAttributes, CommonUpdatingJpaAttributes  {
  @NotNull
  Poller getPoller();
  
  @NotNull
  Transactional getTransactional();
  
  /**
   * Each parameter child becomes one list entry; with no parameter tags the list is empty rather
   * than null.
   */
  @NotNull
  List<Parameter> getParameters();

  @NotNull
  GenericAttributeValue<Boolean> getUsePayloadAsParameterSource();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.jpa.JPAQLParameterSourceFactory")
  GenericAttributeValue<SpringBeanPointer> getParameterSourceFactory();

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
