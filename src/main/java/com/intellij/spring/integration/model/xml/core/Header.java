package com.intellij.spring.integration.model.xml.core;

import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * A header that a gateway method sets on the messages it sends: a literal value or an expression.
 */
public interface Header extends SpringIntegrationDomElement {
  @NotNull
  @Required
  GenericAttributeValue<String> getName();

  @NotNull
  GenericAttributeValue<String> getValue();

  @NotNull
  GenericAttributeValue<String> getExpression();
}
