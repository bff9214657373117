/*
 * Models the fanout exchange element, which defines a FanoutExchange bean; it adds a nested
 * Bindings child, the general kind rather than the direct one.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.amqp.core.FanoutExchange")
@Presentation(typeName = "Rabbit Fanout Exchange")
public interface FanoutExchange extends ExchangeType {

  @NotNull
  Bindings getBindings();
}
