/*
 * Poller element modelled as a PollerMetadata bean that reuses BasePoller and EndpointDomBean and
 * adds a boolean default flag.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * Declared as a PollerMetadata bean.
 */
@RequiredBeanType(value = "org.springframework.integration.scheduling.PollerMetadata")
@Presentation(typeName = "Poller")
public interface Poller extends BasePoller, EndpointDomBean {
  /**
   * The text is parsed as a Boolean, and text that does not parse gives a null value rather than
   * false.
   */
  @NotNull
  GenericAttributeValue<Boolean> getDefault();
}
