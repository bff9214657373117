/*
 * Holds what both claim-check elements share on top of input and output channels: a message store
 * reference and a poller child.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface ClaimCheckTransformer extends InputOutputChannelGroup {

  /**
   * Once the name resolves, only beans of MessageGroupStore type are accepted.
   */
  @NotNull
  @RequiredBeanType("org.springframework.integration.store.MessageGroupStore")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMessageStore();

  /**
   * The DOM returns a poller element even when no tag is written, so check exists() before reading
   * from it.
   */
  @NotNull
  Poller getPoller();
}
