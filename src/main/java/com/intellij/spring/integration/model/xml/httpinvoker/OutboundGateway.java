/*
 * Models the outbound HttpInvoker gateway tag, which adds a mandatory URL attribute and a nested
 * poller element to the shared gateway attributes.
 */
package com.intellij.spring.integration.model.xml.httpinvoker;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "HttpInvoker Outbound Gateway")
public interface OutboundGateway extends SpringIntegrationHttpInvokerDomElement, Gateway {

  @NotNull
  @Required
  GenericAttributeValue<String> getUrl();

  /**
   * This is a nested poller child element rather than an attribute.
   */
  @NotNull
  Poller getPoller();
}
