package com.intellij.spring.integration.model.jam;

import com.intellij.spring.model.SpringBeanPointer;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * An endpoint connected to message channels: the channels it reads from and those it writes to.
 */
public interface SpringIntegrationChannelOwner {
  @NotNull
  Set<SpringBeanPointer> getInboundChannels();

  @NotNull
  Set<SpringBeanPointer> getOutboundChannels();
}
