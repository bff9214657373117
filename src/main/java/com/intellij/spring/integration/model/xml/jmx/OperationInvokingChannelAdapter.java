/*
 * Models the JMX operation-invoking channel adapter tag by combining the channel adapter bean
 * contract with OperationInvoking's attributes and adding a request handler advice chain
 * sub-element.
 */
package com.intellij.spring.integration.model.xml.jmx;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMX Operation Invoking Channel Adapter")
public interface OperationInvokingChannelAdapter extends ChannelAdapterDomSpringBean, OperationInvoking  {
  
  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
