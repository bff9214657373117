/*
 * Models the logging channel adapter: a level, an expression, a full-message flag, a logger name
 * and an order.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Logging Channel Adapter")
public interface LoggingChannelAdapter extends ChannelAdapter {

  @NotNull
  GenericAttributeValue<Level> getLevel();

  @NotNull
  GenericAttributeValue<String> getExpression();

  @NotNull
  GenericAttributeValue<Boolean> getLogFullMessage();

  /**
   * The logger name may be left out, but if it is written it must not be empty.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getLoggerName();


  /**
   * Parsed as Integer, and null when missing.
   */
  @NotNull
  GenericAttributeValue<Integer> getOrder();
}
