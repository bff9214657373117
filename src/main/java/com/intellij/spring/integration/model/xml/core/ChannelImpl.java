/*
 * Derives a channel element's bean class from its queue children, checking them in a fixed order.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.util.xml.DomUtil;

public abstract class ChannelImpl extends DomSpringBeanImpl implements Channel {

  @Override
  public String getClassName() {
    // Queue is checked first, so an element with both queue and priority-queue children reports
    // QueueChannel; with no queue child, the generic MessageChannel interface is returned.
    if (DomUtil.hasXml(getQueue())) {
      return "org.springframework.integration.channel.QueueChannel";
    }
    if (DomUtil.hasXml(getPriorityQueue())) {
      return "org.springframework.integration.channel.PriorityChannel";
    }
    if (DomUtil.hasXml(getRendezvousQueue())) {
      return "org.springframework.integration.channel.RendezvousChannel";
    }
    return "org.springframework.integration.MessageChannel";
  }

}
