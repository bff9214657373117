/*
 * Base contract for adapter elements: a channel attribute resolved to a MessageChannel bean
 * pointer. ChannelAdapterDomSpringBeanImpl uses whether that attribute is written in the XML to
 * decide the element's bean class.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.integration.MessageChannel")
public interface ChannelAdapterDomSpringBean extends DomSpringBean {

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getChannel();

}
