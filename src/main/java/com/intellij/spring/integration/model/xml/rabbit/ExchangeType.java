/*
 * Shared parent of every exchange element type. It gives each exchange a nested arguments child, a
 * mandatory name attribute, and auto-delete and durable flags.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface ExchangeType extends EndpointDomBean, SpringRabbitDomElement {

  @NotNull
  ExchangeArguments getExchangeArguments();

  @Required
  @NotNull
  GenericAttributeValue<String> getName();

  @NotNull
  GenericAttributeValue<Boolean> getAutoDelete();

  @NotNull
  GenericAttributeValue<Boolean> getDurable();
}
