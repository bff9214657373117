/*
 * Holds what the XMPP outbound adapter elements share: an order value, a poller child, a header
 * mapper reference, mapped request headers and a request handler advice chain.
 */
package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "XMPP Outbound Channel Adapter")
public interface XmppOutboundAdapter extends XmppChannelAdapterDomSpringBean {

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  /**
   * A child element that the DOM still returns when the XML omits it.
   */
  @NotNull
  Poller getPoller();

  /**
   * The attribute text is resolved to a bean reference that must be an XmppHeaderMapper.
   */
  @RequiredBeanType("org.springframework.integration.xmpp.support.XmppHeaderMapper")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getHeaderMapper();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getMappedRequestHeaders();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
