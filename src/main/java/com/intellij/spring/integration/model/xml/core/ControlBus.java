/*
 * Models the control-bus element: input and output channels plus one poller child, typed as
 * BasePoller rather than Poller.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Control Bus")
public interface ControlBus extends InputOutputChannelGroup {

  @NotNull
  BasePoller getPoller();
}
