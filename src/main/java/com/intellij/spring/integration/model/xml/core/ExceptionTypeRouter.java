/*
 * Models the exception type router. It gets its default output channel and resolution flag from
 * ChannelResolvingRouter, and its input and output channels from InputOutputChannelGroup.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Exception Type Router")
public interface ExceptionTypeRouter extends SpringIntegrationDomElement, ChannelResolvingRouter, InputOutputChannelGroup {
}
