/*
 * Models the JMX notification-publishing channel adapter tag, adding a default notification type
 * that is optional but must be non-empty when present, and a request handler advice chain
 * sub-element.
 */
package com.intellij.spring.integration.model.xml.jmx;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMX Notification Publishing Channel Adapter")
public interface NotificationPublishingChannelAdapter extends Adapter  {
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getDefaultNotificationType();
  
  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
