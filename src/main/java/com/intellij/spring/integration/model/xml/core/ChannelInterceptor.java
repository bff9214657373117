/*
 * Interceptor element carrying a pattern text and an order. The interceptor can be named by a ref
 * attribute, resolved by name and expected to be a ChannelInterceptor bean, or given as a nested
 * bean child. The element is marked with an undefined required bean type.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Channel Interceptor")
public interface ChannelInterceptor extends EndpointDomBean, SpringIntegrationDomElement {

   @NotNull
   GenericAttributeValue<String> getPattern();

   @NotNull
   GenericAttributeValue<Integer> getOrder();

   @NotNull
   @RequiredBeanType("org.springframework.integration.channel.ChannelInterceptor")
   @Convert(SpringBeanResolveConverter.class)
   GenericAttributeValue<SpringBeanPointer> getRef();

   @NotNull
   SpringBean getBean();

}
