/*
 * Models the inbound HttpInvoker gateway tag by adding an expect-reply flag to the shared gateway
 * attributes and giving the tag a display name in the IDE.
 */
package com.intellij.spring.integration.model.xml.httpinvoker;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "HttpInvoker Inbound Gateway")
public interface InboundGateway extends SpringIntegrationHttpInvokerDomElement, Gateway {

  @NotNull
  GenericAttributeValue<Boolean> getExpectReply();
}
