package com.intellij.spring.integration.model.xml.core;

import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * A router that routes by the value of one message header.
 */
public interface HeaderValueRouterType extends SpringIntegrationDomElement {
  @NotNull
  @Required
  GenericAttributeValue<String> getHeaderName();
}
