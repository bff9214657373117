/*
 * Models the JMX notification-listening channel adapter tag: Adapter's shared attributes plus
 * notification filter and handback strings and an integer send timeout.
 */
package com.intellij.spring.integration.model.xml.jmx;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMX Notification Listening Channel Adapter")
public interface NotificationListeningChannelAdapter extends Adapter  {
  @NotNull
  GenericAttributeValue<String> getNotificationFilter();

  @NotNull
  GenericAttributeValue<String> getHandback();
  
  @NotNull
  GenericAttributeValue<Integer> getSendTimeout();
}
