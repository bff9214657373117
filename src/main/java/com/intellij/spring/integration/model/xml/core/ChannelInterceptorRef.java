/*
 * Reference element naming an interceptor bean: its single bean attribute is mandatory, resolved
 * by name into a pointer and expected to be a ChannelInterceptor, whereas the ref on
 * ChannelInterceptor carries no required marker.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface ChannelInterceptorRef extends SpringIntegrationDomElement {

   @NotNull
   @Required
   @RequiredBeanType("org.springframework.integration.channel.ChannelInterceptor")
   @Convert(SpringBeanResolveConverter.class)
   GenericAttributeValue<SpringBeanPointer> getBean();

}
