/*
 * Annotation-config element whose single attribute names a default publisher channel, resolved by
 * bean name and expected to be a MessageChannel.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface AnnotationConfig extends SpringIntegrationDomElement {

   @NotNull
   @Convert(SpringBeanResolveConverter.class)
   @RequiredBeanType("org.springframework.integration.MessageChannel")
   GenericAttributeValue<SpringBeanPointer> getDefaultPublisherChannel();

}
