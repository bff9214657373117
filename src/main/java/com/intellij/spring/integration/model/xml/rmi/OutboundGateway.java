/*
 * RMI outbound gateway element. It extends Gateway with an optional request channel, a required
 * host and remote channel name, a port, an order, a poller child and a request handler advice
 * chain child.
 */
package com.intellij.spring.integration.model.xml.rmi;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "RMI Outbound Gateway")
public interface OutboundGateway extends Gateway {

	@NotNull
	@Convert(SpringBeanResolveConverter.class)
	@RequiredBeanType("org.springframework.integration.MessageChannel")
	GenericAttributeValue<SpringBeanPointer> getRequestChannel();

	/**
	 * The host is mandatory here, while the inbound gateway's registry host is optional.
	 */
	@NotNull
	@Required
	GenericAttributeValue<String> getHost();

	@NotNull
	GenericAttributeValue<Integer> getPort();

	/**
	 * Required. The name of a channel on the remote server, so it is not resolved in this context.
	 */
	@NotNull
	@Required
	GenericAttributeValue<String> getRemoteChannel();

	@NotNull
	GenericAttributeValue<Integer> getOrder();

	/**
	 * The poller and the advice chain are child elements, and the DOM returns them even when they
	 * are absent from the XML.
	 */
	@NotNull
	Poller getPoller();

	@NotNull
	RequestHandlerAdviceChain getRequestHandlerAdviceChain();

}
