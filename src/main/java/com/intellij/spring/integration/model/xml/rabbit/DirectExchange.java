/*
 * Models the direct exchange element, which defines a DirectExchange bean; beyond the shared
 * exchange type it carries a nested DirectBindings child.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.amqp.core.DirectExchange")
@Presentation(typeName = "Rabbit Direct Exchange")
public interface DirectExchange extends ExchangeType {

  @NotNull
  DirectBindings getBindings();
}
