/*
 * Models the JPA inbound channel adapter as a channel adapter bean that mixes in the core and
 * retrieving JPA attribute sets. It adds a poller, a parameter source reference and a send
 * timeout.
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

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JPA Inbound Channel Adapter")
public interface InboundChannelAdapter extends ChannelAdapterDomSpringBean, CoreJpaComponentAttributes, CommonRetrievingJpaAttributes  {
  @NotNull
  Poller getPoller();

  /**
   * The value is a bean name, resolved to a bean that must be a JpaQLParameterSource.
   */
  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.jpa.core.JpaQLParameterSource")
  GenericAttributeValue<SpringBeanPointer> getParameterSource();

  @NotNull
  GenericAttributeValue<Integer> getSendTimeout();
}
