package com.intellij.spring.integration.model.xml.core;

import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * A header element that a channel adapter sets on the messages it creates.
 */
public interface HeaderSubElement extends SpringIntegrationDomElement {
  @NotNull
  @Required
  GenericAttributeValue<String> getName();
}
