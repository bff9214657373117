/*
 * DOM model for a Message History element that has one attribute, converted into a list of Spring
 * bean pointers, with the bean class left undefined on the type.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.converters.TrackedComponentsResolveConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Message History")
public interface MessageHistory extends EndpointDomBean, SpringIntegrationDomElement {
  /**
   * TrackedComponentsResolveConverter turns the attribute text into pointers, and the wrapper is
   * returned even when the attribute is absent.
   */
  @NotNull
  @Convert(TrackedComponentsResolveConverter.class)
  GenericAttributeValue<List<SpringBeanPointer>> getTrackedComponents();
}
