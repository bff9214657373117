/*
 * Models the Groovy control-bus element: input and output channels and customizer settings are
 * inherited, while a poller and an advice chain are nested children.
 */
package com.intellij.spring.integration.model.xml.groovy;

import com.intellij.spring.integration.model.xml.core.InputOutputChannelGroup;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.xml.RequiredBeanType;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface ControlBus extends InputOutputChannelGroup, CustomizerType, SpringIntegrationGroovyDomElement {

  @NotNull
  Poller getPoller();


  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
